/*
 * Regroups a bank-card number into 3-4-4 blocks with spaces as it is typed and restores the
 * cursor; the setText call re-enters this method, but that pass rebuilds an identical string and
 * stops.
 */
package com.talbetia.brother.ui.other;

import android.widget.EditText;

/**
 * 输入时按 3-4-4 位插入空格间隔
 */

public class BankCardTextWatcher extends SimpleTextWatcher {

    private EditText editText;

    public BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) return;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                // A space is slipped in before the 4th or 9th kept character: typing 12345 builds
                // 1234, which becomes 123 4, then 123 45.
                if ((sb.length() == 4 || sb.length() == 9)) {
                    if (sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }
        if (!sb.toString().equals(s.toString())) {
            // The cursor goes one past the edit, skipping forward over a new separator on insert
            // and back over it on delete.
            int index = start + 1;
            if (sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            editText.setText(sb.toString());
            editText.setSelection(index);
        }

    }

}
