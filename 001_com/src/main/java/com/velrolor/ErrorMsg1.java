/*
 * Holds one error's code, message, English text, Chinese text and detailed Chinese text as plain
 * mutable strings. The getters and setters do no checks, so any field may stay null until it is
 * set, and the class is package-private, so only code in this package can build or read these
 * records.
 */
package com.velrolor;

class ErrorMsg1 {

    private String ErrorCode;
    private String ErrorMessage;
    private String ErrorEnglish;
    private String ErrorChinese;
    private String ErrorChineseDesc;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getErrorEnglish() {
        return ErrorEnglish;
    }

    public void setErrorEnglish(String errorEnglish) {
        ErrorEnglish = errorEnglish;
    }

    public String getErrorChinese() {
        return ErrorChinese;
    }

    public void setErrorChinese(String errorChinese) {
        ErrorChinese = errorChinese;
    }

    public String getErrorChineseDesc() {
        return ErrorChineseDesc;
    }

    public void setErrorChineseDesc(String errorChineseDesc) {
        ErrorChineseDesc = errorChineseDesc;
    }

    @Override
    public String toString() {
        // Joins all five fields into a single line in declaration order; any field still unset
        // prints as the text null rather than failing.
        return "ErrorMsg To String(" +
                "ErrorCode :+" + ErrorCode +
                "   ErrorMessage:" + ErrorMessage +
                "   ErrorEnglish:" + ErrorEnglish +
                "   ErrorChinese" + ErrorChinese +
                "   ErrorChineseDesc:" + ErrorChineseDesc +
                ')';
    }
}
