package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

/** The host of the add-child page; the page's own work is in ChildrenArchivesAddChildrenViewModel. */
class ChildrenArchivesAddViewModel : BaseViewModel()
