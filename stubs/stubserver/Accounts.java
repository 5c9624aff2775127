/*
 * Stand-in for the account side of the app's server (device tokens, verification codes and user
 * accounts behind deviceinfos/saveDeviceInfos, accountverify/send and sysaccount/*), which can't
 * be had. Everything lives in memory for the life of one StubServer; no SMS or mail is sent: the
 * issued code is kept and can be read through StubServer.lastCode.
 */
package stubserver;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Accounts {

    /** How long an issued verification code stays usable. */
    static final long CODE_LIFE_MS = 10 * 60 * 1000L;

    static class Account {
        int accountId;
        String accountName = "";
        String accountNickname = "";
        String accountPhone = "";
        String accountEmail = "";
        String pwdHash = "";
        String headPortrait = "";
        String pattern = "APP";
        String thirdId = "";
    }

    private static class Code {
        final String code;
        final long until;

        Code(String code, long until) {
            this.code = code;
            this.until = until;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokenByDevice = new HashMap<>();
    private final Map<String, String> deviceByToken = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private int nextId = 10001;

    synchronized void seed(String name, String nickname, String phone, String email, String pwd) {
        Account a = new Account();
        a.accountId = nextId++;
        a.accountName = name;
        a.accountNickname = nickname;
        a.accountPhone = phone;
        a.accountEmail = email;
        a.pwdHash = hash(pwd);
        accounts.add(a);
    }

    /** A device gets a fresh token at every registration; its older token stops being valid. */
    synchronized String issueToken(String device) {
        String old = tokenByDevice.remove(device);
        if (old != null) deviceByToken.remove(old);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenByDevice.put(device, token);
        deviceByToken.put(token, device);
        return token;
    }

    synchronized boolean validToken(String token) {
        return token != null && deviceByToken.containsKey(token);
    }

    /** Issues a six-digit code for a phone number or e-mail address. */
    synchronized String issueCode(String target) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(target, new Code(code, System.currentTimeMillis() + CODE_LIFE_MS));
        System.out.println("[stubserver] verification code for " + target + ": " + code);
        return code;
    }

    synchronized String lastCode(String target) {
        Code c = codes.get(target);
        return c == null ? null : c.code;
    }

    /** A code is good once: a matching, unexpired code is used up by the check. */
    synchronized boolean useCode(String target, String code) {
        Code c = codes.get(target);
        if (c == null || code == null || !c.code.equals(code.trim()) || c.until < System.currentTimeMillis()) {
            return false;
        }
        codes.remove(target);
        return true;
    }

    synchronized Account byId(String id) {
        for (Account a : accounts) {
            if (String.valueOf(a.accountId).equals(id)) return a;
        }
        return null;
    }

    /** Finds an account by phone, e-mail or account name. */
    synchronized Account byLogin(String login) {
        if (empty(login)) return null;
        for (Account a : accounts) {
            if (login.equals(a.accountPhone) || login.equals(a.accountEmail) || login.equals(a.accountName)) return a;
        }
        return null;
    }

    synchronized Account byThird(String pattern, String thirdId) {
        for (Account a : accounts) {
            if (a.pattern.equals(pattern) && a.thirdId.equals(thirdId)) return a;
        }
        return null;
    }

    synchronized Account create(String name, String nickname, String phone, String email, String pwd) {
        Account a = new Account();
        a.accountId = nextId++;
        a.accountName = name == null ? "" : name;
        a.accountNickname = nickname == null ? "" : nickname;
        a.accountPhone = phone == null ? "" : phone;
        a.accountEmail = email == null ? "" : email;
        a.pwdHash = empty(pwd) ? "" : hash(pwd);
        accounts.add(a);
        return a;
    }

    boolean checkPwd(Account a, String pwd) {
        return !empty(pwd) && !a.pwdHash.isEmpty() && a.pwdHash.equals(hash(pwd));
    }

    void setPwd(Account a, String pwd) {
        a.pwdHash = hash(pwd);
    }

    /** The account as the app's UserModel reads it. */
    static Map<String, Object> toJson(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", a.accountId);
        m.put("accountName", a.accountName);
        m.put("accountNickname", a.accountNickname);
        m.put("accountPhone", a.accountPhone);
        m.put("accountEmail", a.accountEmail);
        m.put("headPortrait", a.headPortrait);
        m.put("accountProvince", "江苏");
        m.put("accountCity", "");
        return m;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format(Locale.ROOT, "%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
