/*
 * Answer of the push switch change; callers read none of its fields.
 */
package com.cyvonex.study.user_manager.bean

class SetSwitchBean
