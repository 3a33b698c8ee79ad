/*
 * Builds rounded gradient backgrounds and text colors for buttons from a style name string. A
 * caller passes a corner radius and one of the private style keys to queryColorByTypeToBackGround
 * to get a two-color GradientDrawable. The same key goes to queryColorByTypeToTextColor for the
 * matching text color. Every call parses hex strings through createColorByString and builds a
 * fresh drawable, so calls share no state.
 */
package cn.com.cyvonex.widget.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

class ShapByColorsUtils {
    companion object {
        //toStart="#FF661A" toEnd="#FF8519"
        private const val BUTTON_STYLE_MAINSELECT = "mainSelect"

        //toStart="#FFEEE6" toEnd="#FFEEE6"
        private const val BUTTON_STYLE_WEAKSELECT = "weakSelect"
        /**
         * This style has no preset note; it maps to a gradient from #FF9933 to #FFAA00 with white
         * text.
         */
        private const val BUTTON_STYLE_SUBORD = "subordinateSelect"

        //toStart="#6A4DFF" toEnd="#8A5CE6"
        private const val BUTTON_STYLE_PURPLE = "purple"

        //toStart="#FF5B19" toEnd="#FF8119"
        private const val BUTTON_STYLE_PROMINENT = "prominent"

        //toStart="#00ffffff" toEnd="#00ffffff"
        private const val BUTTON_STYLE_TEXT = "text"

        //toStart="#33000000" toEnd="#33000000"
        private const val BUTTON_STYLE_GHOST = "ghost"

        /**
         * Color.parseColor accepts #RRGGBB or #AARRGGBB, treats strings without alpha as fully
         * opaque, and throws IllegalArgumentException on a malformed string.
         */
        private fun createColorByString(colorString: String): Int {
            return Color.parseColor(colorString)
        }

        /**
         * With RIGHT_LEFT the first color sits at the right edge and the last at the left.
         * cornerRadius applies the same pixel radius to all four corners.
         */
        private fun createRectangleShap(radus: Float, vararg colros: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colros)
            gradientDrawable.cornerRadius = radus
            return gradientDrawable
        }

        /**
         * Takes no style and always returns the ghost fill, black at 0x33 alpha, with the given
         * radius.
         */
        fun queryButtonType(radus: Float): GradientDrawable {
            return createRectangleShap(
                radus,
                createColorByString("#33000000"),
                createColorByString("#33000000")
            )
        }

        /**
         * Each branch creates a new drawable, so a caller can change one result without affecting
         * other buttons.
         */
        fun queryColorByTypeToBackGround(radus: Float, buttonType: String): GradientDrawable {
            return when (buttonType) {
                BUTTON_STYLE_MAINSELECT -> {
                    createRectangleShap(
                        radus,
                        createColorByString("#FF661A"),
                        createColorByString("#FF8519")
                    )
                }
                BUTTON_STYLE_GHOST -> {
                    createRectangleShap(
                        radus,
                        createColorByString("#33000000"),
                        createColorByString("#33000000")
                    )
                }
                BUTTON_STYLE_PROMINENT -> {
                    createRectangleShap(
                        radus,
                        createColorByString("#FF5B19"),
                        createColorByString("#FF8119")
                    )
                }
                BUTTON_STYLE_PURPLE -> {
                    createRectangleShap(
                        radus,
                        createColorByString("#6A4DFF"),
                        createColorByString("#8A5CE6")
                    )
                }
                BUTTON_STYLE_SUBORD -> {
                    createRectangleShap(
                        radus,
                        createColorByString("#FF9933"),
                        createColorByString("#FFAA00")
                    )
                }
                // Alpha 00 makes both ends fully transparent, leaving only the text visible.
                BUTTON_STYLE_TEXT -> {
                    createRectangleShap(
                        radus,
                        createColorByString("#00ffffff"),
                        createColorByString("#00ffffff")
                    )
                }
                BUTTON_STYLE_WEAKSELECT -> {
                    createRectangleShap(
                        radus,
                        createColorByString("#FFEEE6"),
                        createColorByString("#FFEEE6")
                    )
                }
                else -> {
                    // Unknown or misspelled style names fall back to the prominent gradient, so
                    // this method never returns null.
                    createRectangleShap(
                        radus,
                        createColorByString("#FF5B19"),
                        createColorByString("#FF8119")
                    )
                }
            }
        }

        /**
         * Only weakSelect and text get their own colors; null and every other style, ghost and
         * mainSelect included, return opaque white.
         */
        fun queryColorByTypeToTextColor(buttonType: String?) :Int{
            return  when(buttonType){
                BUTTON_STYLE_WEAKSELECT->{
                    createColorByString("#FF884D")
                }
                BUTTON_STYLE_TEXT->{
                    createColorByString("#4D87FF")
                }
                else->{
                    createColorByString("#ffffff")
                }
            }
        }
    }
}
