/*
 * Three LoadSir page states, each naming just the layout shown for loading, error or empty;
 * ViewStatusManager inflates the same three.
 */
package com.valdevik.xskill.core.loadsir.callback

import com.kingja.loadsir.callback.Callback
import com.valdevik.xskill.core.R

class LoadingCallBack : Callback() {
    override fun onCreateView() = R.layout.layout_loadsir_loading
}

class ErrorCallback : Callback() {
    override fun onCreateView() = R.layout.layout_loadsir_error
}

class EmptyCallback : Callback() {
    override fun onCreateView() = R.layout.layout_loadsir_empty
}
