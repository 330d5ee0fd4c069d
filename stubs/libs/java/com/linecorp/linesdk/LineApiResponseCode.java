// Stand-in for LineApiResponseCode of the LINE SDK (com.linecorp.linesdk), which no registry here
// serves. How a login ended.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
