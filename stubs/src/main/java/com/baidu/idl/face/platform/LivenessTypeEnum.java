// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform;

/** Liveness actions the user is asked to perform, with the prompt shown for each. */
public enum LivenessTypeEnum {
    Eye("眨眨眼"),
    Mouth("张张嘴"),
    HeadRight("向右缓慢转头");

    private final String prompt;

    LivenessTypeEnum(String prompt) {
        this.prompt = prompt;
    }

    /** The prompt shown to the user for this action. */
    public String getPrompt() {
        return prompt;
    }
}
