/*
 * Holds an optional File that callers can set and read later.
 */
package cn.com.cyvonex.widget.utils

import java.io.File

internal class OutputFileTaker(var file: File? = null) {
}
