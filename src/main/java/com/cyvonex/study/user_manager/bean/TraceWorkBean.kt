/*
 * Answer of the network check's work request; callers read none of its fields.
 */
package com.cyvonex.study.user_manager.bean

class TraceWorkBean
