/*
 * Phone-number field, registered as a text watcher on itself, that regroups typed characters as 3,
 * then 4, 4 and so on, with single spaces, and puts the cursor back where the user was typing.
 * onTextChanged stores a cursor target in selection whenever the new text isn't already grouped.
 * afterTextChanged then rebuilds the grouped text, calls setText and restores that cursor. The
 * setText call re-enters both callbacks, but the grouped text matches the pattern, so the second
 * pass changes nothing. getPhoneNumber returns the text with its spaces removed.
 */
package cn.com.cyvonex.vipdodo.vkloginui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewPhoneEditText extends NewClearEditText {

    /**
     * With matches(), either the whole text is one to three non-space characters, or it is a
     * three-character group, any number of four-character groups and a final group of one to four,
     * each group but the last followed by one whitespace character.
     */
    private static final String REGEX_PHONENO = "^[^ ]{1,3}|([^ ]{3}\\s)([^ ]{4}\\s)*([^ ]{1,4})$";

    private static final String EMPTY_SPACE = "";

    private static final String BLANK_SPACE = " ";

    private int selection;

    public NewPhoneEditText(Context context) {
        super(context);
        init();
    }

    public NewPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int calculateBlankSpaceCount(String string) {
        if (string == null)
            return 0;

        int count = 0;

        int totalCount = string.length();

        // One space for every four characters, so 11 digits give 2 and 3 digits give 0.
        count = totalCount / 4;

        return count;
    }

    private void init() {
        setSingleLine();
        addTextChangedListener(this);
    }

    private boolean isMatchPhone(String phoneNumber) {
        Pattern pattern = Pattern.compile(REGEX_PHONENO);
        Matcher matcher = pattern.matcher(phoneNumber);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }


    private String wipeSpaces(String string) {
        if (string == null)
            return null;

        String result = string.replaceAll(BLANK_SPACE, EMPTY_SPACE);

        return result;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String originPhoneNo = s.toString();
        if (TextUtils.isEmpty(originPhoneNo))
            return;

        if (isMatchPhone(originPhoneNo)) {
            return;
        }

        String phoneNumWithOutBlankSpace = wipeSpaces(originPhoneNo);

        StringBuilder stringBuilder = new StringBuilder(phoneNumWithOutBlankSpace);

        // Group digits as 3-4-4, separated by single spaces
        int blanksCount = calculateBlankSpaceCount(phoneNumWithOutBlankSpace);
        for (int i = 1; i <= blanksCount; i++) {
            // Each later group adds four characters plus one space, so spaces go at 3, 8 and 13:
            // 13812345 becomes 138 1234 5.
            stringBuilder.insert(i * 5 - 2, BLANK_SPACE);
        }
        setText(stringBuilder.toString());


        setSelection(selection);


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    public String getPhoneNumber() {
        String text = getText().toString();
        if (text != null) {
            text = text.replaceAll(" ", EMPTY_SPACE);
        } else {
            text = EMPTY_SPACE;
        }

        return text;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        String originPhoneNo = s.toString();
        if (!isMatchPhone(originPhoneNo)) {
            int longAboutCursor = start + count;
            String phoneNumWithoutBankSpace = originPhoneNo.substring(0, longAboutCursor);
            phoneNumWithoutBankSpace = phoneNumWithoutBankSpace.replaceAll(" ", "");

            // Cursor target in the grouped text. Typing the fourth digit of 1381 gives start 3 and
            // count 1, so 4 digits plus 1 space put the cursor at 5, after 138 1.
            selection = (phoneNumWithoutBankSpace.length() + calculateBlankSpaceCount(phoneNumWithoutBankSpace));
        }
    }

    public void setUserPhoneSelection() {
        if (getText() != null) {
            setSelection(getText().toString().length());
        }
    }
}
