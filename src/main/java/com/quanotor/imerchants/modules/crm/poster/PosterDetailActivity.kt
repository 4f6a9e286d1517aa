/*
 * Shows one poster with the current user's name, role and avatar read from SPUtils, plus a share
 * QR code fetched from the server. The poster id, type, URL and name arrive in the launch bundle
 * and drive the QR request and share reporting. Three buttons route through shareContent. The two
 * WeChat options render the cls_poster view to a bitmap, share it through the Umeng share wrapper,
 * and report a share count on result. Saving first asks for storage permission on Android M and
 * above, then writes the view to the public Pictures folder once the permission result arrives.
 */
package com.quanotor.imerchants.modules.crm.poster

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.postbeans.PostAddShareCount
import com.quanotor.imerchants.base.beans.postbeans.PostPosterShareUrl
import com.quanotor.imerchants.base.utils.PhotoUtil
import com.quanotor.imerchants.base.utils.ShareUtils
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.imagelibrary.PartnerImageInterface
import com.quanotor.partner.loggerlibrary.PartnerLogger
import com.quanotor.partner.umlibrary.UmengInterface
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.activity_poster_detail.*
import retrofit2.Response
import java.io.File

class PosterDetailActivity : BaseActivity() {

    /**
     * EXTERNAL_PERMISSION is the request code matched in onRequestPermissionsResult. The SHARE_
     * values are local selectors for shareContent only.
     */
    companion object {
        const val EXTERNAL_PERMISSION = 123
        const val SHARE_WX = 0
        const val SHARE_WX_CIRCLE = 1
        const val SHARE_SAVE_PICTURE = 2
    }

    private var posterId = 0L
    private var posterType = 0
    private var posterUrl: String = ""
    private var posterName: String = ""

    override fun bindLayoutId(): Int = R.layout.activity_poster_detail


    override fun bindTitleBarType(): Int = NONE
    /**
     * Missing keys, or a null bundle, fall back to zero or empty defaults, and those values are
     * still sent in the QR and share-count requests.
     */
    override fun initParams(bundle: Bundle?) {
        posterId = bundle?.getLong("poster_id", 0L) ?: 0L
        posterType = bundle?.getInt("poster_type", 0) ?: 0
        posterUrl = bundle?.getString("poster_url", "") ?: ""
        posterName = bundle?.getString("poster_name", "") ?: ""
    }

    override fun initViews(view: View?) {
        // These flags let the layout draw behind the status bar. The padding on the next line
        // pushes the content back below it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        cls_container.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        tv_title.text = posterName
    }

    override fun initData() {
        mine_name.text = SPUtils.getInstance().getString("poster_detail_userName","")
        mine_title.text = SPUtils.getInstance().getString("poster_detail_roleName","")
        // Falls back to the default avatar drawable when the stored URL cannot be loaded.
        PartnerImageInterface.getPartnerImage().loadCircleImages(
            this,
            SPUtils.getInstance().getString("poster_detail_avatarUrl",""),
            img_mine_head_pic,
            R.drawable.default_avatar_icon
        )
        PartnerImageInterface.getPartnerImage().loadRoundCircleImage(
            this,
            posterUrl,
            img_poster,
            ConvertUtils.dp2px(3f),
            RoundedCornersTransformation.CornerType.ALL,
            R.drawable.placeholder_picture
        )
        getQrCode()
    }

    /**
     * Shows the loading indicator before the request. Every path below hides it: a failure, a null
     * response or body, and both outcomes of a non-null body.
     */
    private fun getQrCode(){
        showInitLoading()
        PosterServiceManager.getPosterShareUrl(PostPosterShareUrl(posterType,posterId),object : SimpleCallback<String>(){
            override fun onFailures(exception: ApiException?) {
                hideInitLoading()
                ToastUtils.showShort("获取二维码失败，请稍后重试")
            }

            // A null response also makes response?.body() null, so the first check hides the
            // loader. The second block handles a present body: on success it loads the returned
            // URL into the QR view, otherwise it toasts the server message.
            override fun onResponses(response: Response<Bean<String>>?) {
                if ( response?.body() == null){
                    hideInitLoading()
                }
                if (response != null && response.body() != null) {
                    if (response.body()!!.isSuccess){
                        val url = response.body()?.data ?: ""
                        PartnerImageInterface.getPartnerImage().loadImage(this@PosterDetailActivity,url,img_share_qr_code)
                    }else{
                        ToastUtils.showShort(response.body()?.msg)
                    }
                    hideInitLoading()
                }
            }
        })
    }

    override fun setListeners() {
        ll_save.setOnClickListener {
            shareContent(SHARE_SAVE_PICTURE)
        }
        ll_save_friend.setOnClickListener {
            shareContent(SHARE_WX)
        }
        ll_save_circle.setOnClickListener {
            shareContent(SHARE_WX_CIRCLE)
        }
        img_back.setOnClickListener {
            finish()
        }
    }

    /**
     * Both WeChat branches are identical apart from the SHARE_MEDIA target. Each returns early
     * with a toast when WeChat is not installed.
     */
    private fun shareContent(shareType: Int) {
        if (shareType == SHARE_WX) {
            if (!ShareUtils.isWeixinAvilible(this)) {
                ToastUtils.showShort("您还未安装微信客户端，请安装后再试")
                return
            }
            val viewBitmap = ImageUtils.view2Bitmap(cls_poster)
            // The capture is always resized to 750 by 1334 pixels, with filtering, whatever the
            // view's own aspect ratio, so a differently shaped poster is stretched.
            val bitmap = Bitmap.createScaledBitmap(viewBitmap, 750, 1334, true)
            UmengInterface.getShare().shareImageLocal(
                this, SHARE_MEDIA.WEIXIN, bitmap, bitmap,object :PartnerUMShareListener(){
                    // The share count is reported from onResult, after the base listener's
                    // handling has run.
                    override fun onResult(platform: SHARE_MEDIA?) {
                        super.onResult(platform)
                        addShareCount()
                    }

                }
            )
        } else if (shareType == SHARE_WX_CIRCLE) {
            if (!ShareUtils.isWeixinAvilible(this)) {
                ToastUtils.showShort("您还未安装微信客户端，请安装后再试")
                return
            }
            val viewBitmap = ImageUtils.view2Bitmap(cls_poster)
            val bitmap = Bitmap.createScaledBitmap(viewBitmap, 750, 1334, true)
            UmengInterface.getShare().shareImageLocal(
                this, SHARE_MEDIA.WEIXIN_CIRCLE,bitmap,bitmap, object : PartnerUMShareListener(){
                    override fun onResult(platform: SHARE_MEDIA?) {
                        super.onResult(platform)
                        addShareCount()
                    }

                }
            )
        } else if (shareType == SHARE_SAVE_PICTURE) {
            // On M and above the save only happens later, in onRequestPermissionsResult. Older
            // versions save immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), EXTERNAL_PERMISSION
                )
            } else {
                saveBitmap2File()
            }
        }
    }

    /**
     * The result only reaches the log. An unsuccessful body or a failure logs its message, and
     * nothing is shown to the user.
     */
    private fun addShareCount() {
        PosterServiceManager.addShareCount(PostAddShareCount(posterType,posterId),object :SimpleCallback<EmptyData>(){
            override fun onResponses(response: Response<Bean<EmptyData>>?) {
                if (response?.body() == null || !response?.body()!!.isSuccess){
                    PartnerLogger.d(response?.body()?.msg)
                }
            }

            override fun onFailures(exception: ApiException?) {
                PartnerLogger.d(exception?.displayMessage)
            }

        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Ignores other request codes and empty result arrays, which Android delivers when the
        // request is interrupted. Only index 0 is read, matching the single permission requested.
        if (requestCode != EXTERNAL_PERMISSION || grantResults.isEmpty()) return
        // On denial, the dialog's positive button opens this app's system settings page so the
        // user can grant the permission by hand.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。")
            builder.setTitle("提示")
            builder.setPositiveButton("去设置") { dialogInterface, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
                dialogInterface.dismiss()
            }
            builder.setNegativeButton("取消") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        } else {
            saveBitmap2File()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the Umeng SDK so it can complete share callbacks that come back
        // through activity results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    private fun saveBitmap2File() {
        // The name is IMG_ plus the current epoch milliseconds plus .jpg, so saves made at
        // different milliseconds get distinct files.
        val fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
        val filePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + File.separator + fileName
        // The returned boolean alone decides which toast is shown.
        val isSuccess = PhotoUtil.saveViewScreenShot(cls_poster, filePath, fileName, this)
        if (isSuccess) {
            ToastUtils.showShort("图片保存成功到系统相册！")
        } else {
            ToastUtils.showShort("图片保存失败！")
        }
    }
}
