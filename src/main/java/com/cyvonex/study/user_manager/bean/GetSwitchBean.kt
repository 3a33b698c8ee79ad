/*
 * Answer of the push switch query; callers read none of its fields.
 */
package com.cyvonex.study.user_manager.bean

class GetSwitchBean
