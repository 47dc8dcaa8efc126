/*
 * Fragment counterpart of BaseActivity: it keeps the attached context, builds its view with an
 * optional title row, and switches a LoadSir service among loading, error, empty and success. A
 * fresh scope is made in each onCreateView and cancelled in onDestroyView, so a fragment whose
 * view is rebuilt gets a new scope. Call registerLoadingLoadsir before any show method, since
 * loadService is lateinit.
 */
package com.valdevik.xskill.core.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.valdevik.xskill.core.loadsir.callback.EmptyCallback
import com.valdevik.xskill.core.loadsir.callback.ErrorCallback
import com.valdevik.xskill.core.loadsir.callback.LoadingCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Inflates getLayoutId(), under a toolbar row when hasToolbar(), then calls initView, initData and
 * setListener in that order once the view exists.
 */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    open fun hasToolbar() = false

    open fun initView() {}

    open fun initData() {}

    open fun setListener() {}

    /**
     * Set in onAttach, so it is ready before onCreateView uses it for the title row.
     */
    protected lateinit var mContext: Context

    /** Lives as long as the view: requests answer into views, so onDestroyView cancels it. */
    lateinit var scope: CoroutineScope
        private set

    /**
     * Only built when hasToolbar() is true. Without it, setToolbar throws because this field stays
     * unset.
     */
    private lateinit var toolbar: ToolbarRow

    lateinit var loadService: LoadService<*>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        scope = MainScope()
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container only supplies the layout params.
        val content = inflater.inflate(getLayoutId(), container, false)
        if (!hasToolbar()) return content
        toolbar = ToolbarRow(mContext)
        return toolbar.wrap(content)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned, so initView can find views from the layout.
        initView()
        initData()
        setListener()
    }

    override fun onDestroyView() {
        scope.cancel()
        super.onDestroyView()
    }

    fun setToolbar(title: String?, back: Boolean = false) {
        // The back arrow finishes the host activity, not just this fragment.
        toolbar.set(title, back) { requireActivity().finish() }
    }

    fun defaultLoadService(): LoadSir = LoadSir.getDefault()

    /** Wraps view in loadService, which starts on loading; a reload shows loading and calls initData. */
    fun registerLoadingLoadsir(view: View) {
        // initData runs once from onViewCreated and again on every reload, so any list or page
        // state it builds up must be reset inside it.
        loadService = defaultLoadService().register(view, object : Callback.OnReloadListener {
            override fun onReload(v: View?) {
                showLoading()
                initData()
            }
        })
    }

    fun showSuccess() {
        loadService.showSuccess()
    }

    fun showError() {
        loadService.showCallback(ErrorCallback::class.java)
    }

    fun showEmpty() {
        loadService.showCallback(EmptyCallback::class.java)
    }

    fun showLoading() {
        loadService.showCallback(LoadingCallBack::class.java)
    }

    fun dialog(text: String): Dialog = loadingDialog(mContext, text)
}
