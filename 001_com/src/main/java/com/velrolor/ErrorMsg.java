package com.velrolor;

/**
 * 错误信息类
 *  只被同包的类所调用
 */
class ErrorMsg {
    /**
     * 错误代码
     */
    private String ErrorCode;
    /**
     * 错误消息描述
     */
    private String ErrorMessage;
    /**
     * 错误描述 英文
     */
    private String ErrorEnglish;
    /**
     * 错误描述 中文
     */
    private String ErrorChinese;
    /**
     * 错误描述 中文详细描述
     */
    private String ErrorChineseDesc;

    /**
     * 获取该异常的错误代码
     * @return ErrorCode 错误码
     */
    public String getErrorCode() {
        // May be null if never set.
        return ErrorCode;
    }
    /**
     * 赋值 错误代码
     * @param errorCode 错误码
     */
    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    /**
     * 获取 错误消息描述
     * @return ErrorMessage
     */
    public String getErrorMessage() {
        return ErrorMessage;
    }
    /**
     * 赋值 错误消息描述
     * @param errorMessage 错误消息描述
     */
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * 获取 英文 错误描述
     * @return ErrorEnglish
     */
    public String getErrorEnglish() {
        return ErrorEnglish;
    }
    /**
     * 赋值 英文 错误描述
     * @param errorEnglish 错误描述 英文
     */
    public void setErrorEnglish(String errorEnglish) {
        ErrorEnglish = errorEnglish;
    }

    /**
     * 获取 中文 错误描述
     * @return ErrorChinese
     */
    public String getErrorChinese() {
        return ErrorChinese;
    }
    /**
     * 赋值 中文 错误描述
     * @param errorChinese 错误描述 中文
     */
    public void setErrorChinese(String errorChinese) {
        ErrorChinese = errorChinese;
    }

    /**
     * 获取 中文 详细错误描述
     * @return ErrorChineseDesc
     */
    public String getErrorChineseDesc() {
        return ErrorChineseDesc;
    }
    /**
     * 赋值 中文 详细错误描述
     * @param errorChineseDesc 错误描述 中文
     */
    public void setErrorChineseDesc(String errorChineseDesc) {
        ErrorChineseDesc = errorChineseDesc;
    }

    /**
     * toString
     * @return ErrorMsg 类组成字符串
     */
    @Override
    public String toString() {
        // Null fields print as "null". The string contains a literal "+" after "ErrorCode :" and
        // no colon after ErrorChinese.
        return "ErrorMsg To String(" +
                "ErrorCode :+" + ErrorCode +
                "   ErrorMessage:" + ErrorMessage +
                "   ErrorEnglish:" + ErrorEnglish +
                "   ErrorChinese" + ErrorChinese +
                "   ErrorChineseDesc:" + ErrorChineseDesc +
                ')';
    }
}
