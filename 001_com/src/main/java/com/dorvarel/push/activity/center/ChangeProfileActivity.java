package com.dorvarel.push.activity.center;

/**
 * Edits the introduction (ChangeDataActivity's introduction row): ChangeNameActivity on the field
 * "introduce".
 */
public class ChangeProfileActivity extends ChangeNameActivity {
    public ChangeProfileActivity() {
        field = "introduce";
    }
}
