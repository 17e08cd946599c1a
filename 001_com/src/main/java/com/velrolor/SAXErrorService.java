/*
 * Parses an error-table stream with SAX and returns one ErrorMsg per Error element, in document
 * order. The handler keeps a text buffer that is cleared at every tag boundary, and a current
 * entry that exists only between an Error's start and end tags.
 */
package com.velrolor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the engine's error table (asset ErrorMsg.xml) into ErrorMsg entries:
 * <pre>
 * &lt;Errors&gt;
 *   &lt;Error&gt;
 *     &lt;ErrorCode&gt;-2001&lt;/ErrorCode&gt;
 *     &lt;ErrorMessage&gt;…&lt;/ErrorMessage&gt;
 *     &lt;ErrorEnglish&gt;…&lt;/ErrorEnglish&gt;
 *     &lt;ErrorChinese&gt;…&lt;/ErrorChinese&gt;
 *     &lt;ErrorChineseDesc&gt;…&lt;/ErrorChineseDesc&gt;
 *   &lt;/Error&gt;
 * &lt;/Errors&gt;
 * </pre>
 * The root's name is free; each Error element is one entry, its fields trimmed, a missing field
 * "" (never null: the exception classes read their length).
 */
class SAXErrorService {

    private SAXErrorService() {
    }

    static List<ErrorMsg> getErrors(InputStream in)
            throws IOException, ParserConfigurationException, SAXException {
        ErrorHandler handler = new ErrorHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Without namespace awareness the raw tag name arrives in qName, which is why the handler
        // switches on qName. A prefixed tag such as x:Error would not match.
        factory.setNamespaceAware(false);
        factory.newSAXParser().parse(in, handler);
        return handler.errors;
    }

    private static final class ErrorHandler extends DefaultHandler {
        final List<ErrorMsg> errors = new ArrayList<>();
        private ErrorMsg current;
        private final StringBuilder text = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if ("Error".equals(qName)) {
                current = new ErrorMsg();
                // Every field starts as "" so that an entry with a missing tag still meets the
                // never-null rule.
                current.setErrorCode("");
                current.setErrorMessage("");
                current.setErrorEnglish("");
                current.setErrorChinese("");
                current.setErrorChineseDesc("");
            }
            text.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // The parser may deliver one element's text in several pieces, so each piece is
            // appended rather than assigned.
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            // Field tags outside an Error, and the root's closing tag, leave nothing behind.
            if (current == null) {
                return;
            }
            // A field with child tags keeps only the text after its last child, because each
            // nested start and end tag clears the buffer.
            String value = text.toString().trim();
            switch (qName) {
                case "ErrorCode":
                    // The code is kept as text, so -2001 stays the string "-2001". A repeated
                    // field tag overwrites the earlier value.
                    current.setErrorCode(value);
                    break;
                case "ErrorMessage":
                    current.setErrorMessage(value);
                    break;
                case "ErrorEnglish":
                    current.setErrorEnglish(value);
                    break;
                case "ErrorChinese":
                    current.setErrorChinese(value);
                    break;
                case "ErrorChineseDesc":
                    current.setErrorChineseDesc(value);
                    break;
                // This is the only place an entry is added. A stream that ends before the closing
                // tag fails the parse, so no partial list is returned.
                case "Error":
                    errors.add(current);
                    current = null;
                    break;
                default:
                    break;
            }
            text.setLength(0);
        }
    }
}
