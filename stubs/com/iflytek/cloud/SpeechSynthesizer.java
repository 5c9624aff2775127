// Stand-in for iFlytek's speech synthesizer (com.iflytek.cloud.SpeechSynthesizer), which Maven
// Central does not serve; the app only holds a reference to one, so nothing is spoken.
package com.iflytek.cloud;

public class SpeechSynthesizer {
    private SpeechSynthesizer() {
    }
}
