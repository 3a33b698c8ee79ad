/*
 * Makes delegates for properties that hold a value which must be set before it is read; reading
 * before the first set throws IllegalStateException.
 */
package delegate

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

object NotNullDelegateFactory {

    fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = Delegates.notNull()
}
