/*
 * Message that passes along one SpeechSynthesizer instance. The reference is stored as given and
 * can be read but not replaced.
 */
package com.welnorex.jiangsugz.event;

import com.iflytek.cloud.SpeechSynthesizer;

public class SpeechSynthesizerEvent {
    private SpeechSynthesizer mSpeechSynthesizer;

    public SpeechSynthesizerEvent(SpeechSynthesizer mSpeechSynthesizer) {
        this.mSpeechSynthesizer = mSpeechSynthesizer;
    }

    public SpeechSynthesizer getSpeechSynthesizer() {
        return mSpeechSynthesizer;
    }
}
