/*
 * Pairs a student's Kids record with an optional adult Kids record.
 */
package com.cyvonex.study.user_manager.ui.bean

import com.cyvonex.study.database.bean.Kids

data class ChangeKidBean(var student: Kids, var adultKid: Kids? = null)
