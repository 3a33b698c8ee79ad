/*
 * Medal view contract that adds nothing to IView.
 */
package com.lorsanex.bobbyclass.home.func.person.bean

import com.cyvonex.study.baseelement.IView

interface MedalView : IView
