/*
 * Shows and edits the user's introduction card: name, company, position, phone, WeChat number,
 * working years, tags, a free-text introduction and an avatar. Data is first loaded through
 * PosterServiceManager.getUserIntroduce. Text fields, phone, tags and the introduction are edited
 * on separate screens, which report back through RefreshUserIntroductionEvent;
 * onMainThreadEventReceived then writes each change to its row, keyed by field name. Working years
 * are picked in place and saved with updateUserIntroduce. The avatar goes through a choice sheet,
 * a runtime permission request, then the camera or gallery, a system crop, compression and upload,
 * and finally updateUserIntroduce with the returned URL before the circular image is reloaded.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.branerio.result.RxActivityResult
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.EditListPickerInfoBean
import com.quanotor.imerchants.base.beans.PartnerEvent
import com.quanotor.imerchants.base.beans.eventbeans.RefreshUserIntroductionEvent
import com.quanotor.imerchants.base.beans.postbeans.ResAttachment
import com.quanotor.imerchants.base.utils.PhotoUtil
import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.imerchants.base.widgets.PartnerBottomSheet
import com.quanotor.imerchants.modules.crm.poster.PosterServiceManager
import com.quanotor.kotlinextlibrary.DoElse
import com.quanotor.kotlinextlibrary.Else
import com.quanotor.kotlinextlibrary.NotDoElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.imagelibrary.PartnerImageInterface
import com.quanotor.partner.imageuploadlibrary.utils.PhotoUtils
import com.quanotor.partner.loggerlibrary.PartnerLogger
import com.quanotor.pickerviewlibrary.builder.OptionsPickerBuilder
import com.quanotor.pickerviewlibrary.listener.OnOptionsSelectListener
import com.quanotor.pickerviewlibrary.view.OptionsPickerView
import com.quanotor.pickerviewlibrary.view.WheelView
import com.weavey.loading.lib.LoadingLayout
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.TreeMap
import kotlinx.android.synthetic.main.activity_self_introduction.*
import retrofit2.Response

/**
 * 个人介绍
 */
class SelfIntroductionActivity : BaseActivity() {

    /**
     * Wraps the same tags list instance, so changes made to tags in place become visible after
     * notifyDataSetChanged. It is assigned in initData, so nothing may use it before initData has
     * run.
     */
    internal lateinit var mAdapter: IntroductionTagAdapter

    /**
     * Created lazily in the first upload's onStart, then reused: it is shown at the start of each
     * upload and dismissed when that upload succeeds or fails.
     */
    private var mProgress: ProgressDialog? = null
    /**
     * Rebuilt from scratch every time the working-years row is tapped.
     */
    private var pvOptions: OptionsPickerView<EditListPickerInfoBean>? = null
    /**
     * Shared by reference with mAdapter and handed to the tag editor. The "labels" event clears
     * and refills it instead of replacing it, so the adapter keeps pointing at the live list.
     */
    internal var tags:ArrayList<String> = ArrayList()
    /**
     * Id of the saved working years, matched against the picker items' ids "1".."30" to preselect
     * a row. It changes only after the server confirms an update. The default "10" preselects
     * index 9.
     */
    internal var selectId = "10"//工作时间

    override fun bindTitleBarType(): Int {
        setTitle("个人介绍")
        return TITLE_BAR
    }

    override fun initParams(bundle: Bundle?) {
    }

    override fun bindLayoutId(): Int {
        return R.layout.activity_self_introduction
    }

    /**
     * Only adds row dividers: a top line on every row and also a bottom line on the last one, the
     * work-year row.
     */
    override fun initViews(view: View?) {

        csl_name.addTopLine()
        csl_company.addTopLine()
        csl_position.addTopLine()
        csl_phone.addTopLine()
        csl_weixin.addTopLine()
        csl_work_year.addTopLine()
        csl_work_year.addBottomLine()
    }

    override fun initData() {
        // Horizontal, so the tags scroll in a single row.
        rcy_tag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Follows the same rule as the "labels" event: a single space when tags exist, null when
        // there are none.
        tv_tag_arrow.setText(" ")
        mAdapter = IntroductionTagAdapter(tags)
        rcy_tag.adapter = mAdapter
        // The layout is marked Success straight away; the fetch below uses showInitLoading instead
        // of this layout's states.
        loading_self_introduction.setStatus(LoadingLayout.Success)

        getUserIntroduce()
    }

    //获取用户名片信息
    fun getUserIntroduce() {
        showInitLoading()
        // The closure object passed here receives the server response.
        PosterServiceManager.getUserIntroduce(SelfIntroductionActivityGetUserIntroduceClosure(this))
    }

    /**
     * Each text row opens the shared edit screen with its own length bounds, hint, API field name,
     * tip, title and current value. The edited value comes back as a RefreshUserIntroductionEvent
     * whose name is that same field name, for example "userName".
     */
    override fun setListeners() {
        cls_owner_avatar.setOnClickListener {//修改头像
            selectPicture()
        }

        csl_name.setOnClickListener{
            goEditPage(1,10,"请输入1-10位的姓名","userName","告诉用户你是谁，方便用户沟通","姓名",csl_name.getSelectContent())
        }

        csl_company.setOnClickListener {
            goEditPage(1,20,"请输入1-20位的企业名称","enterpriseName","请输入你服务的公司名称","所属企业",csl_company.getSelectContent())
        }

        csl_position.setOnClickListener {
            goEditPage(1,10,"请输入1-10位的岗位名称","roleName","输入1-10位的岗位名称","岗位",csl_position.getSelectContent())
        }

        csl_weixin.setOnClickListener {
            goEditPage(6,20,"请输入6-20位的微信号","weChatNumber","输入你的微信号，方便客户添加微信与你取得联系","微信号",csl_weixin.getSelectContent())
        }

        csl_work_year.setOnClickListener {
            initSelector()
        }

        csl_phone.setOnClickListener {//修改手机号
            val bundle = Bundle()
            bundle.putString("params1", csl_phone.getSelectContent())
            go(ModifyPhoneActivity::class.java, bundle)
        }

        csl_tag.setOnClickListener {//修改标签
            val bundle = Bundle()
            bundle.putStringArrayList("params1", tags)
            go(ModifyOwnerTagsActivity::class.java, bundle)
        }

        csl_describe.setOnClickListener {//修改个人介绍
            val bundle = Bundle()
            // A hidden tv_describe means there is no introduction, so the editor opens empty
            // instead of showing whatever text the view still holds.
            val introduction = if(tv_describe.getVisibility() == View.GONE){
                ""
            }else{
                tv_describe.getText().toString()
            }
            bundle.putString("params1", introduction)
            go(ModifyIntroductionActivity::class.java, bundle)
        }
    }

    /**
     * Packs the arguments into the positional keys the edit screen reads: params1 is the hint,
     * params2 the API field name, params3 the tip and params4 the title, plus min_length,
     * max_length and original_data. fieldName must match a branch in onMainThreadEventReceived, or
     * the saved value never shows on this screen.
     */
    private fun goEditPage(minLength:Int,maxLength:Int,hint:String,fieldName:String,tip:String,title:String,originalData:String?){
        val bundle = Bundle()
        bundle.putInt("min_length", minLength)
        bundle.putInt("max_length", maxLength)
        bundle.putString("params1", hint)
        bundle.putString("params2", fieldName)//api规定的修改字段
        bundle.putString("params3", tip)
        bundle.putString("params4", title)
        bundle.putString("original_data",originalData)

        go(EditOwnerInfoActivity::class.java, bundle)
    }


    /**
     * Builds 30 items whose id is "1".."30" and whose label is "N年", so an item's index equals
     * years minus one. On confirm, the chosen item's id and label go to updateWorkingYears; the
     * row itself is only updated after the server succeeds.
     */
    private fun initSelector() {
        val items:ArrayList<EditListPickerInfoBean> = ArrayList()
        for(i:Int in 1..30){
            items.add(EditListPickerInfoBean(i, "$i" + "年","$i"))
        }

        val context: Context = this
        pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // options1 indexes the same items list that is passed to setPicker below, so it
                // maps directly to the chosen item.
                val id = items[options1].id
                val title = items[options1].pickerViewText
                this@SelfIntroductionActivity.updateWorkingYears(id,title)
            }
        }).run {
                setBgColor(ContextCompat.getColor(context, R.color.partner_FFFFFF))
                setTitleBgColor(ContextCompat.getColor(context, R.color.partner_FFFFFF))
                setCancelColor(ContextCompat.getColor(context, R.color.partner_primary_color))
                setSubmitColor(ContextCompat.getColor(context, R.color.partner_primary_color))
                setDividerType(WheelView.DividerType.FILL)
                setDividerColor(ContextCompat.getColor(context, R.color.partner_DDDDDD))
                setOutSideColor(ContextCompat.getColor(context, R.color.qmui_config_color_transparent))
                setLineSpacingMultiplier(1.5f)//设置选项上下间距
                // For example, selectId "10" gives index 9, and the wheel opens on "10年".
                setSelectOptions(getSelectedIndex(selectId,items))
                setSubCalSize(18)
                setTypeface(Typeface.DEFAULT)
                setContentTextSize(18)
            }.build()

        if(null != pvOptions){
            pvOptions!!.setPicker(items)
        }
        if(null != pvOptions){
            pvOptions!!.show()
        }
    }

    // 修改从业年限
    private fun updateWorkingYears(id: String, title: String){
        // Sends only the workingYears key. Both callbacks hide the loading indicator. Only a
        // successful body updates the row text and selectId, so the next picker opens on the saved
        // value.
        showInitLoading()
        val map = TreeMap<String, Any>()
        map["workingYears"] = id

        PosterServiceManager.updateUserIntroduce(map, object : SimpleCallback<EmptyData>() {
            override fun onResponses(response: Response<Bean<EmptyData>>?) {
                hideInitLoading()

                // When the body is null, the loading indicator is hidden and nothing else happens.
                val bean = response?.body()
                if (bean != null) {
                    val success = bean.isSuccess()
                    val result: Else = if (success) {
                        csl_work_year.selectView.setText(title)
                        selectId = id
                        NotDoElse(success)
                    } else {
                        DoElse(success)
                    }
                    // The success flag is wrapped in NotDoElse or DoElse, and elseLet is given a
                    // closure built from the response bean.
                    result.elseLet(SelfIntroductionActivityUpdateWorkingYearsOnResponsesClosure(bean))
                }
            }

            override fun onFailures(e: ApiException?) {
                hideInitLoading()
                PartnerLogger.d(e?.displayMessage)
                ToastUtils.showShort("修改失败，请重试")
            }
        })
    }

    /**
     * Linear search by id. An empty id, or an id with no match, falls back to 0, the "1年" item;
     * for example, "30" returns 29.
     */
    private fun getSelectedIndex(selectedId:String,items:ArrayList<EditListPickerInfoBean>):Int{
        if(TextUtils.isEmpty(selectedId)){
            return 0
        }

        for((i,v:EditListPickerInfoBean) in items.withIndex()){
            if(selectedId == v.id){
                return i
            }
        }
        return 0
    }

    //选择照片
    private fun selectPicture() {
        // The two sheet tags select the permission set to request. The camera or gallery is only
        // opened later, in onRequestPermissionsResult, once the request code CODE_CAMERA or
        // CODE_STRONGER comes back.
        val builder1 = PartnerBottomSheet.BottomListSheetBuilder(this)
        builder1.addItem("拍摄", "1")
        builder1.addItem("从相册选择", "2")
        builder1.setGravityCenter(true).setAddCancelBtn(true).setOnSheetItemClickListener(object : PartnerBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
            override fun onClick(dialog: PartnerBottomSheet, itemView: View?, position: Int, tag: String) {
                if ("1" == tag) {
                    // The camera route also needs storage permissions, because the photo is
                    // written to a file and then cropped from it.
                    ActivityCompat.requestPermissions(this@SelfIntroductionActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), CODE_CAMERA)//拍照
                } else {
                    ActivityCompat.requestPermissions(this@SelfIntroductionActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), CODE_STRONGER)//相册
                }
                dialog.dismiss()
            }
        })
        builder1.build().show()
    }

    /**
     * Stops with a toast when no SD card is reported. The camera writes the photo to the file URI
     * from getOutputMediaFileUri, and mCameraPath keeps that URI's path so the file can be read
     * once the result returns.
     */
    private fun startCamera(context: Context) {
        //判断内存卡是否可用，可用的话就进行存储操作，否则提示用户
        val pierceTable = PartnerImageInterface.getPartnerImage()
        if (!pierceTable.isExitsSdcard) {
            ToastUtils.showShort("你的手机没有SD卡, 不能拍照")
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // 创建一个file，用来存储拍照后的照片
        val mUri = PhotoUtils.getOutputMediaFileUri()
        val mCameraPath = mUri.path
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri.uri)
        // FEATURE_CAMERA_ANY is true if the device has a camera facing in any direction.
        val isHas = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        if (isHas) {
            try {
                // The subscribe lambda runs when the camera returns. A cancelled capture, a
                // missing camera feature and an exception while starting all end in the same
                // toast.
                RxActivityResult.with(context)
                        .startActivityWithResult(intent)
                        .subscribe { result ->
                            if (result.isOK) {
                                 val file = File(mCameraPath)
                                if (file.exists()) {
                                    val degree = PartnerImageInterface.getBitmapConvert().readPictureDegree(mCameraPath)
                                    PartnerLogger.d(degree.toString() + "==========degree")
                                    if (degree != 0) {//没有角度 说明就不用旋转了
                                        // The file is rotated in place before cropping, so the
                                        // cropper receives an upright image.
                                        PartnerImageInterface.getBitmapConvert().rotateToDegrees(mCameraPath, degree.toFloat())
                                    }
                                    val path = file.absolutePath
                                    PartnerLogger.i("你拍照后的文件位于:$path")
                                     startPhoneCrop(context, mUri.uri, path)
                                }
                            } else {
                                ToastUtils.showShort("启用摄像头失败~")
                            }
                        }
            } catch (e: Exception) {
                ToastUtils.showShort("启用摄像头失败~")
            }

        } else {
            ToastUtils.showShort("启用摄像头失败~")
        }
    }

    //裁剪头像
    private fun startPhoneCrop(context: Context, mImageUri: Uri, originalPath: String) {
         // Builds the output name as "crop_<millis>_<source file name>"; for example, source
         // ".../IMG_1.jpg" becomes "crop_<millis>_IMG_1.jpg" in the public Pictures folder. The
         // timestamp keeps each crop separate from its source and from earlier crops.
         var suffixName = "crop_" + System.currentTimeMillis() + "_" + originalPath.substring(originalPath.lastIndexOf("/") + 1)
        val dir = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES + File.separator + suffixName
        val mCutUri = Uri.fromFile(File(dir))
        val intentCut = Intent("com.android.camera.action.CROP")

        // These grants let the crop activity read the input URI and write to the output URI.
        intentCut.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intentCut.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        intentCut.setDataAndType(mImageUri, "image/*")
        intentCut.putExtra("scale", true)

        // With return-data set to false and EXTRA_OUTPUT set, the cropper writes the image to
        // mCutUri instead of returning a bitmap; the file is then read back through
        // UriUtils.uri2File.
        intentCut.putExtra("return-data", false)
        intentCut.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri)
        intentCut.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intentCut.putExtra("noFaceDetection", false)//是否取消人脸识别
           RxActivityResult.with(ActivityUtils.getActivityByContext(context))
                .startActivityWithResult(intentCut)
                .subscribe { result ->
                    if (result.isOK) {
                         if (mCutUri != null) {
                             UriUtils.uri2File(mCutUri).apply {
                                 if (this.exists()) {
                                     // The rotation check is repeated on the cropped file before
                                     // it is uploaded.
                                     val degree = PartnerImageInterface.getBitmapConvert().readPictureDegree(this.absolutePath)
                                     PartnerLogger.d(degree.toString() + "==========degree")
                                     if (degree != 0) {//没有角度 说明就不用旋转了
                                         PartnerImageInterface.getBitmapConvert().rotateToDegrees(this.absolutePath, degree.toFloat())
                                     }
                                     PartnerLogger.i("你拍照后的文件位于:$dir")
                                     uploadImage(this)
                                 }
                             }

                         }
                    }
                }

    }

    //上传图片
    private fun uploadImage(file: File) {
        // Recompresses the decoded bitmap back into the same file before the upload, so the upload
        // sends the compressed file.
        PhotoUtil.compress(BitmapFactory.decodeFile(file.absolutePath), 10, file)
        PosterServiceManager.uploadPicture(file, object : SimpleCallback<ResAttachment>() {

            // onStart opens the progress dialog, and both outcomes dismiss it.
            override fun onStart(d: Disposable) {
                if (mProgress == null) {
                    mProgress = ProgressDialog(this@SelfIntroductionActivity)
                }

                mProgress!!.setTitle("上传中")
                mProgress!!.show()
            }

            override fun onFailures(e: ApiException) {
                PartnerLogger.d(e.message)
                mProgress?.dismiss()
                ToastUtil.showShort(e.displayMessage)
            }

            override fun onResponses(response: Response<Bean<ResAttachment>>?) {
                mProgress?.dismiss()
                // Only a successful body with a non-empty showUrl moves on to updateAvatar:
                // showUrl is used for display and url is what gets saved. Any other case just
                // closes the dialog.
                if (response?.body() != null && response.body()!!.isSuccess) {
                    var mDataBean: ResAttachment? = response.body()!!.getData()
                    if (!TextUtils.isEmpty(mDataBean?.showUrl)) {
                        updateAvatar(mDataBean?.showUrl,mDataBean?.url)
                    }
                }
            }
        })
    }

    // 修改头像
    private fun updateAvatar(showUrl:String?,fileUrl:String?){
        // Saves avatarUrl, or "" when fileUrl is null. The displayed image is only replaced after
        // the server reports success, and default_avatar_icon serves as the placeholder while it
        // loads.
        val map = TreeMap<String, Any>()

        map["avatarUrl"] = fileUrl ?: ""

        PosterServiceManager.updateUserIntroduce(map, object : SimpleCallback<EmptyData>(){
            override fun onFailures(e: ApiException) {
                ToastUtil.showShort("上传头像失败，请重试")
            }

            override fun onResponses(response: Response<Bean<EmptyData>>?) {
                if (response?.body() != null && response.body()!!.isSuccess) {
                    ToastUtil.showShort("上传头像成功")
                    PartnerImageInterface.getPartnerImage().loadCircleImages(this@SelfIntroductionActivity,
                            showUrl, this@SelfIntroductionActivity.img_avatar, R.drawable.default_avatar_icon)
                }else{
                    ToastUtil.showShort("上传头像失败，请重试")
                }
            }
        })

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For either request code, one denied permission is enough to show the settings dialog. If
        // all are granted, the matching flow starts: the gallery for CODE_STRONGER, the camera for
        // CODE_CAMERA.
        if (requestCode == CODE_STRONGER) {
            var hasAllGranted = true
            //判断是否所有的权限都已经授予了
            for (i in permissions.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false
                }
            }
            if (hasAllGranted) {
                openImageAlbum()
            } else {
                //如果没有成功
                showPermissionDialog()
            }
        } else if (requestCode == CODE_CAMERA) {
            var hasAllGranted = true
            //判断是否所有的权限都已经授予了
            for (i in permissions.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false
                }
            }
            if (hasAllGranted) {
                startCamera(this)
            } else {
                //如果没有成功
                showPermissionDialog()
            }

        }
    }

    //没获取到权限弹出的dialog
    private fun showPermissionDialog() {
        // The positive button opens this app's details page in system settings. Nothing
        // re-requests the permissions afterwards, so the user must pick the avatar option again.
        val mPermissionDialog: AlertDialog
        val mBuilder = AlertDialog.Builder(this)
        mBuilder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。")
        mBuilder.setTitle("提示")
        //    启动app详细设置页面
        mBuilder.setPositiveButton("去设置", DialogInterface.OnClickListener { dialogInterface, i ->
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", getPackageName(), null)
            startActivity(intent)
            dialogInterface.dismiss()
        })

        // The cancel action is handled by this closure object.
        mBuilder.setNegativeButton("取消",SelfIntroductionActivityShowPermissionDialogClosure)
        mPermissionDialog = mBuilder.create()
        mPermissionDialog.show()
    }

    //打开手机的相册
    private fun openImageAlbum() {
        // Opens the picker on external images. The chosen URI is turned into a file with
        // UriUtils.uri2File, and if that file exists it goes to the crop step together with the
        // picked URI. No rotation is done here; it happens after cropping.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        intent.putExtra("return-data", true)

        // The grant flags are only added on API 24 and above.
        if (Build.VERSION.SDK_INT > 23) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
            RxActivityResult.with(this)
                    .startActivityWithResult(intent)
                    .subscribe { result ->
                        if (result.isOK) {
                             var data = result.data
                            val mImageUri = data?.data
                            if (mImageUri != null) UriUtils.uri2File(mImageUri)?.apply {
                                if (this.exists()) {
                                    val path = this.absolutePath
                                    PartnerLogger.i("你拍照后的文件位于:$path")
                                    startPhoneCrop(this@SelfIntroductionActivity, mImageUri!!, path)
                                }
                            }

                        }
                    }
    }

    /**
     * The event name selects the row to update. Unknown names and a null name are ignored. The
     * names match the fieldName values passed to goEditPage, plus "labels", "introduction" and
     * "phone" from the other editors.
     */
    override fun onMainThreadEventReceived(event: PartnerEvent) {
        super.onMainThreadEventReceived(event)

        if (event is RefreshUserIntroductionEvent) {
            event.name?.apply {
                when (this) {
                    "userName" -> {//修改昵称
                        csl_name.selectView.setText(event.value)
                    }
                    "enterpriseName" -> {//修改企业名称
                        csl_company.selectView.setText(event.value)
                    }
                    "roleName" -> {//修改岗位
                        csl_position.selectView.setText(event.value)
                    }
                    "weChatNumber" -> {//修改微信号
                        csl_weixin.selectView.setText(event.value)
                    }
                    "labels" -> {//修改标签
                        tags.clear()
                        if(!TextUtils.isEmpty(event.value)){
                            // The value is comma-separated, so "a,b" becomes ["a", "b"]. An empty
                            // or null value leaves tags empty after the clear.
                            val array = event.value?.split(",".toRegex())?.toTypedArray()
                            tags.addAll(array!!)
                        }

                        // A single space when there are tags, null when there are none.
                        tv_tag_arrow.setText(if(tags.size > 0) " " else null)
                        mAdapter.notifyDataSetChanged()
                    }
                    "introduction" -> {//修改个人介绍
                        // A non-empty value shows the text block and sets the row value to a
                        // single space. An empty value hides the block and clears the row value.
                        // The hidden state is what the describe row's click reads as "no
                        // introduction".
                        if(!TextUtils.isEmpty(event.value)){
                            tv_describe.setText(event.value)
                            csl_describe.selectView.setText(" ")
                            tv_describe.setVisibility(View.VISIBLE)
                        }else{
                            tv_describe.setText(event.value)
                            csl_describe.selectView.setText(null)
                            tv_describe.setVisibility(View.GONE)
                        }
                    }
                    "phone" -> {//修改手机号
                        // The phone row is set through setSelectContent rather than
                        // selectView.setText, so that value is what getSelectContent returns when
                        // the phone row is clicked.
                        csl_phone.setSelectContent(event.value)
                    }
                }
            }
        }
    }

    /**
     * Request codes that tell the gallery request and the camera request apart in
     * onRequestPermissionsResult.
     */
    companion object {
        private const val CODE_STRONGER = 26497
        private const val CODE_CAMERA = 26499
    }

}
