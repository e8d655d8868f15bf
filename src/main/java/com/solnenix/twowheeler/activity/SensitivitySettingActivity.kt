/*
 * Lets the user pick a device alarm sensitivity from four labels listed in a RecyclerView through
 * SlimAdapter. Tapping a row turns its position into a level from 1 to 4. submitSensitivityToNet
 * then POSTs the device number, user id and level as JSON, with the stored token, over OkHttp.
 * When the reply's "ret" is 0, the level goes back to the caller as a RESULT_OK extra and the
 * screen closes. Otherwise a toast is shown. The device number and user id are read from
 * preferences in setContentView, before any tap can build a request.
 */
package com.solnenix.twowheeler.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.base.BaseActivity
import com.solnenix.twowheeler.utils.SharePreferenceUtils
import com.solnenix.twowheeler.utils.ToastUtils
import com.model.basemodel.util.clickThrottleFirst
import kotlinx.android.synthetic.main.activity_sensitivity_setting.*
import net.idik.lib.slimadapter.SlimAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

class SensitivitySettingActivity : BaseActivity() {
    private val TAG = "VehicleSettingsActivity"
    private var deviceNumber: String? = null
    private var userId: String? = null
    var mRecyclerView: RecyclerView? = null
    /**
     * Rebuilt with 15-second timeouts on every submit.
     */
    private var mOkHttpClient: OkHttpClient = OkHttpClient()
    /**
     * Content type of the request body, or null if the string cannot be parsed.
     */
    var JSON: MediaType? =
        "application/json; charset=utf-8".toMediaTypeOrNull()
    private var strParams: String? = null
    /**
     * Ordered from lowest to highest, because a label's index decides its numeric level.
     */
    private val levelList: ArrayList<String> = ArrayList()
    /**
     * -1 until a row is tapped, then the value put into the result intent.
     */
    var level = -1
    override fun setContentView() {
        setView(R.layout.activity_sensitivity_setting, false, -1)
        tv_title.text = "灵敏度"
        deviceNumber = SharePreferenceUtils.getString(this, "curDeviceNumber")
        userId = SharePreferenceUtils.getString(this, "id")
        mRecyclerView = findViewById(R.id.rv_select_level)
        mRecyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The first access to the lazy adapter happens here and attaches it to mRecyclerView, so
        // the layout manager must be set before this call.
        setLevelValue()
        iv_back.clickThrottleFirst() {
            finish()
        }
    }


    private fun setLevelValue() {
        levelList.add("低")
        levelList.add("较低")
        levelList.add("较高")
        levelList.add("高")
        adapter.updateData(levelList).notifyDataSetChanged()
    }

    private val adapter: SlimAdapter by lazy {
        SlimAdapter.create()
            .register<String>(R.layout.layout_sensitivity_setting_list) { data, injector ->
                injector
                    .text(R.id.tv_level, data)
                    .clicked(R.id.llyout_select_level) {
                        // Worked example: with four labels, "低" at index 0 gives 4 and "较高" at
                        // index 2 gives 2.
                        level = levelList.size - levelList.indexOf(data) // 灵敏度 1 高，2 较高，3 较低，4 低
                        //网络请求更新UI
                        submitSensitivityToNet(level)
                    }
            }
            .attachTo(mRecyclerView)
    }

    private fun submitSensitivityToNet(sensitivity: Int) {
        // newBuilder copies the previous client's settings and applies 15-second connect, read and
        // write timeouts.
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(
            15,
            TimeUnit.SECONDS
        ).writeTimeout(15, TimeUnit.SECONDS).build()
        var sensitivityRequest: Request? = null
        val sensitivityParams =
            commitParams(sensitivity)
        var sensitivityBody: RequestBody? = null
        // commitParams always returns the serialized object here, so the body and the request are
        // built whenever a row is tapped.
        if (sensitivityParams != null) {
            sensitivityBody = RequestBody.create(
                JSON,
                sensitivityParams
            )
        }

        if (sensitivityBody != null) {
            sensitivityRequest = Request.Builder()
                .url("http://api-host.example/two-wheeler-hdc/api/v1/device/sensitivity/setting")
                .post(sensitivityBody!!)
                .header("Content-Type", "application/json")
                .header("token", SharePreferenceUtils.getString(this, "token"))
                .build()
        }
        if (sensitivityRequest != null) {
            // OkHttp calls these callbacks on a background thread, which is why the toast and the
            // finish are posted through runOnUiThread.
            mOkHttpClient.newCall(sensitivityRequest).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Once the screen is destroyed, nothing is shown.
                    if (isDestroyed) return
                    runOnUiThread {
                        ToastUtils.showToasts("请查看网络状态，稍后再试")
                        dismissProgressDialog()
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // A discarded response is closed to release its connection; otherwise string()
                    // below reads and closes the body.
                    if (isDestroyed) { response.close(); return }
                    dismissProgressDialog()
                    try {
                        val responseStr = response.body!!.string()
                        val jsonObject = JSONObject(responseStr)
                        // optInt returns 0 both for an explicit 0 and for a missing "ret", and
                        // either case is treated as success.
                        val stringResult = jsonObject.optInt("ret")
                        if (stringResult == 0) {
                            runOnUiThread {
                                val intent = Intent()
                                // The caller reads the chosen level, 1 to 4, from the "level"
                                // extra.
                                intent.putExtra("level", level)
                                setResult(Activity.RESULT_OK, intent)
                                this@SensitivitySettingActivity.finish()
                            }
                        } else {
                            ToastUtils.showToasts("请查看网络状态，稍后再试")
                        }
                    } catch (e: Exception) {
                        // Parse or body errors are only printed; no toast is shown.
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Builds the request body from the stored device number and user id, plus the given level, and
     * keeps a copy in strParams.
     */
    fun commitParams(sensitivity: Int): String? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("deviceNumber", deviceNumber)
            jsonObject.put("userId", userId)
            jsonObject.put("sensitivity", sensitivity)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        strParams = jsonObject.toString()
        return strParams
    }
}
