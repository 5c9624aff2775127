#!/usr/bin/env python3
"""Writes the bundled city database src/main/res/raw/city (SQLite).

Table lscity holds the province's 13 cities with their districts and the capitals of the other
provinces, in the columns MyApplication.filedArr names; mySaveCitys (the saved cities, empty) has
the columns of MyApplication.SaveCityName_fields. Run from the project root:
    python3 scripts/make_city_db.py
"""
import os
import sqlite3

# province (short name, pinyin with syllables joined by "-", province_code, capital, capital pinyin, capital national code, lat, lng)
PROVINCES = [
    ("安徽", "an-hui", "1001", "合肥", "he-fei", "340100", 31.82, 117.23),
    ("澳门", "ao-men", "1002", "澳门", "ao-men", "820000", 22.20, 113.55),
    ("北京", "bei-jing", "1003", "北京", "bei-jing", "110000", 39.90, 116.41),
    ("重庆", "chong-qing", "1004", "重庆", "chong-qing", "500000", 29.56, 106.55),
    ("福建", "fu-jian", "1005", "福州", "fu-zhou", "350100", 26.08, 119.30),
    ("甘肃", "gan-su", "1006", "兰州", "lan-zhou", "620100", 36.06, 103.83),
    ("广东", "guang-dong", "1007", "广州", "guang-zhou", "440100", 23.13, 113.26),
    ("广西", "guang-xi", "1008", "南宁", "nan-ning", "450100", 22.82, 108.37),
    ("贵州", "gui-zhou", "1009", "贵阳", "gui-yang", "520100", 26.65, 106.63),
    ("海南", "hai-nan", "1010", "海口", "hai-kou", "460100", 20.04, 110.20),
    ("河北", "he-bei", "1011", "石家庄", "shi-jia-zhuang", "130100", 38.04, 114.51),
    ("河南", "he-nan", "1012", "郑州", "zheng-zhou", "410100", 34.75, 113.62),
    ("黑龙江", "hei-long-jiang", "1013", "哈尔滨", "ha-er-bin", "230100", 45.80, 126.53),
    ("湖北", "hu-bei", "1014", "武汉", "wu-han", "420100", 30.59, 114.31),
    ("湖南", "hu-nan", "1016", "长沙", "chang-sha", "430100", 28.23, 112.94),
    ("吉林", "ji-lin", "1017", "长春", "chang-chun", "220100", 43.82, 125.32),
    ("江西", "jiang-xi", "1018", "南昌", "nan-chang", "360100", 28.68, 115.86),
    ("辽宁", "liao-ning", "1019", "沈阳", "shen-yang", "210100", 41.81, 123.43),
    ("内蒙古", "nei-meng-gu", "1020", "呼和浩特", "hu-he-hao-te", "150100", 40.84, 111.75),
    ("宁夏", "ning-xia", "1021", "银川", "yin-chuan", "640100", 38.49, 106.23),
    ("青海", "qing-hai", "1022", "西宁", "xi-ning", "630100", 36.62, 101.78),
    ("山东", "shan-dong", "1023", "济南", "ji-nan", "370100", 36.65, 117.12),
    ("山西", "shan-xi", "1024", "太原", "tai-yuan", "140100", 37.87, 112.55),
    ("陕西", "shan-xi", "1025", "西安", "xi-an", "610100", 34.34, 108.94),
    ("上海", "shang-hai", "1026", "上海", "shang-hai", "310000", 31.23, 121.47),
    ("四川", "si-chuan", "1027", "成都", "cheng-du", "510100", 30.57, 104.07),
    ("台湾", "tai-wan", "1028", "台北", "tai-bei", "710000", 25.03, 121.57),
    ("天津", "tian-jin", "1029", "天津", "tian-jin", "120000", 39.13, 117.20),
    ("西藏", "xi-zang", "1030", "拉萨", "la-sa", "540100", 29.65, 91.17),
    ("香港", "xiang-gang", "1031", "香港", "xiang-gang", "810000", 22.32, 114.17),
    ("新疆", "xin-jiang", "1032", "乌鲁木齐", "wu-lu-mu-qi", "650100", 43.83, 87.62),
    ("云南", "yun-nan", "1033", "昆明", "kun-ming", "530100", 25.04, 102.71),
    ("浙江", "zhe-jiang", "1035", "杭州", "hang-zhou", "330100", 30.27, 120.16),
]

# the province's cities: name, pinyin (syllables joined by "-"), phone area code, post code, station, lat, lng, districts
JIANGSU = [
    ("南京", "nan-jing", "025", "210000", "58238", 32.06, 118.80,
     "玄武:xuan-wu 秦淮:qin-huai 建邺:jian-ye 鼓楼:gu-lou 浦口:pu-kou 栖霞:qi-xia 雨花台:yu-hua-tai 江宁:jiang-ning 六合:lu-he 溧水:li-shui 高淳:gao-chun"),
    ("无锡", "wu-xi", "0510", "214000", "58354", 31.49, 120.31,
     "锡山:xi-shan 惠山:hui-shan 滨湖:bin-hu 梁溪:liang-xi 新吴:xin-wu 江阴:jiang-yin 宜兴:yi-xing"),
    ("徐州", "xu-zhou", "0516", "221000", "58027", 34.26, 117.18,
     "云龙:yun-long 贾汪:jia-wang 泉山:quan-shan 铜山:tong-shan 丰县:feng-xian 沛县:pei-xian 睢宁:sui-ning 新沂:xin-yi 邳州:pi-zhou"),
    ("常州", "chang-zhou", "0519", "213000", "58343", 31.81, 119.97,
     "天宁:tian-ning 钟楼:zhong-lou 新北:xin-bei 武进:wu-jin 金坛:jin-tan 溧阳:li-yang"),
    ("苏州", "su-zhou", "0512", "215000", "58357", 31.30, 120.62,
     "虎丘:hu-qiu 吴中:wu-zhong 相城:xiang-cheng 姑苏:gu-su 吴江:wu-jiang 常熟:chang-shu 张家港:zhang-jia-gang 昆山:kun-shan 太仓:tai-cang"),
    ("南通", "nan-tong", "0513", "226000", "58259", 31.98, 120.89,
     "崇川:chong-chuan 通州:tong-zhou 海门:hai-men 如东:ru-dong 启东:qi-dong 如皋:ru-gao 海安:hai-an"),
    ("连云港", "lian-yun-gang", "0518", "222000", "58044", 34.60, 119.22,
     "连云:lian-yun 海州:hai-zhou 赣榆:gan-yu 东海:dong-hai 灌云:guan-yun 灌南:guan-nan"),
    ("淮安", "huai-an", "0517", "223000", "58145", 33.61, 119.02,
     "淮阴:huai-yin 清江浦:qing-jiang-pu 洪泽:hong-ze 涟水:lian-shui 盱眙:xu-yi 金湖:jin-hu"),
    ("盐城", "yan-cheng", "0515", "224000", "58151", 33.35, 120.16,
     "亭湖:ting-hu 盐都:yan-du 大丰:da-feng 响水:xiang-shui 滨海:bin-hai 阜宁:fu-ning 射阳:she-yang 建湖:jian-hu 东台:dong-tai"),
    ("扬州", "yang-zhou", "0514", "225000", "58245", 32.39, 119.41,
     "广陵:guang-ling 邗江:han-jiang 江都:jiang-du 宝应:bao-ying 仪征:yi-zheng 高邮:gao-you"),
    ("镇江", "zhen-jiang", "0511", "212000", "58248", 32.19, 119.42,
     "京口:jing-kou 润州:run-zhou 丹徒:dan-tu 丹阳:dan-yang 扬中:yang-zhong 句容:ju-rong"),
    ("泰州", "tai-zhou", "0523", "225300", "58246", 32.46, 119.92,
     "海陵:hai-ling 高港:gao-gang 姜堰:jiang-yan 兴化:xing-hua 靖江:jing-jiang 泰兴:tai-xing"),
    ("宿迁", "su-qian", "0527", "223800", "58131", 33.96, 118.28,
     "宿城:su-cheng 宿豫:su-yu 沭阳:shu-yang 泗阳:si-yang 泗洪:si-hong"),
]

FIELDS = ["city_name", "province_name", "province_code", "target_code", "target_name", "target_level",
          "province_py", "target_py", "target_lat", "target_lng", "target_pinyin", "city_code",
          "station_code", "national_code", "post_code", "area_code"]


def initials(pinyin):
    return "".join(s[0] for s in pinyin.split("-"))


def joined(pinyin):
    return pinyin.replace("-", "")


def rows():
    for ci, (name, py, area, post, station, lat, lng, districts) in enumerate(JIANGSU, 1):
        city_code = "10119%02d01" % ci
        national = "32%02d00" % ci
        yield [name, "江苏", "1015", city_code, name, "1" if name == "南京" else "2", "jiangsu",
               initials(py), "%.4f" % lat, "%.4f" % lng, joined(py), city_code, station, national, post, area]
        for di, item in enumerate(districts.split(), 2):
            dname, dpy = item.split(":")
            # districts sit around their city centre
            dlat = lat + ((di * 37) % 11 - 5) * 0.04
            dlng = lng + ((di * 53) % 13 - 6) * 0.04
            yield [name, "江苏", "1015", "10119%02d%02d" % (ci, di), dname, "3", "jiangsu",
                   initials(dpy), "%.4f" % dlat, "%.4f" % dlng, joined(dpy), city_code,
                   "%s%d" % (station[:4], di % 10), "32%02d%02d" % (ci, di), post, area]
    for pi, (prov, ppy, pcode, cap, cpy, national, lat, lng) in enumerate(PROVINCES, 1):
        target = "101%02d0101" % (pi + 19 if pi >= 19 else pi)
        yield [cap, prov, pcode, target, cap, "1", joined(ppy), initials(cpy), "%.4f" % lat,
               "%.4f" % lng, joined(cpy), national, "5%04d" % (pi * 97), national, "", ""]


def main():
    path = os.path.join("src", "main", "res", "raw", "city")
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE lscity (%s)" % ", ".join("%s VARCHAR(20)" % f for f in FIELDS))
    db.executemany("INSERT INTO lscity VALUES (%s)" % ", ".join("?" * len(FIELDS)), list(rows()))
    db.execute("CREATE TABLE mySaveCitys (_id INTEGER PRIMARY KEY AUTOINCREMENT, id VARCHAR(20), "
               "cityName VARCHAR(20), isLocCity VARCHAR(20), json VARCHAR(200), update_time VARCHAR(20), "
               "station_code VARCHAR(20), img_name VARCHAR(50))")
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES ('zh_CN')")
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
