package com.garrivo.jiachebaodian.jy.base

import androidx.lifecycle.ViewModel

/**
 * Base of the screens' view models; the screens that exist so far go without one (null).
 */
open class BaseViewModel : ViewModel()
