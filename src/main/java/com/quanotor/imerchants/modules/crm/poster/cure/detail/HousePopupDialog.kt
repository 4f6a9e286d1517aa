/*
 * Shows a house summary in a full-width popup dialog. newInstance packs up to seven optional
 * strings into the fragment arguments, and onCreate copies them into private fields. onViewCreated
 * then looks up the views, loads the cover image and sets the name and address. It also hides
 * house type, rent type, price or area whenever that value is blank. onStart adjusts the window
 * before the dialog is shown, and the cancel icon dismisses it.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.quanotor.imerchants.R
import com.quanotor.kotlinextlibrary.DoElse
import com.quanotor.kotlinextlibrary.NotDoElse
import com.quanotor.partner.imagelibrary.PartnerImageInterface

/**
 * The public no-argument constructor lets the fragment framework recreate the dialog, so the data
 * travels only through the arguments that newInstance sets.
 */
class HousePopupDialog constructor(): DialogFragment() {

    /**
     * Filled from the arguments in onCreate, and any of them may stay null.
     */
    private var cover:String? = null
    private var name:String? = null
    private var houseType:String? = null
    private var rentType:String? = null
    private var price:String? = null
    private var area:String? = null
    private var address:String? = null

    /**
     * Bundle keys, each of which must match between putString in newInstance and getString in
     * onCreate, or that field reads back as null.
     */
    companion object {
        const val COVER = "coder"
        const val NAME = "name"
        const val HOUSE_TYPE = "houseType"
        const val RENT_TYPE = "rentType"
        const val PRICE = "price"
        const val AREA = "area"
        const val ADDRESS = "address"

        /**
         * Every parameter defaults to null, so callers name only the values they have. An omitted
         * value is stored as null and its view is later hidden, except address, which is always
         * shown.
         */
        fun newInstance(cover:String? = null,name:String? = null,houseType:String? = null,rentType:String? = null
                        ,price:String? = null,area:String? = null,address:String? = null):HousePopupDialog{
            val dialog = HousePopupDialog()
            val bundle = Bundle()
            bundle.putString(COVER, cover)
            bundle.putString(NAME, name)
            bundle.putString(HOUSE_TYPE, houseType)
            bundle.putString(RENT_TYPE, rentType)
            bundle.putString(PRICE, price)
            bundle.putString(AREA, area)
            bundle.putString(ADDRESS, address)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Bound in onViewCreated, and reading one earlier throws because it is lateinit.
     */
    private lateinit var coverIv: ImageView
    private lateinit var nameTv: TextView
    private lateinit var houseTypeTv: TextView
    private lateinit var rentTypeTv: TextView
    private lateinit var priceTv: TextView
    private lateinit var areaTv: TextView
    private lateinit var addressTv: TextView
    private lateinit var cancelIv: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_house_popup,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        coverIv = view.findViewById(R.id.iv_cover)
        nameTv = view.findViewById(R.id.tv_name)
        houseTypeTv = view.findViewById(R.id.tv_house_type)
        rentTypeTv = view.findViewById(R.id.tv_rent_type)
        priceTv = view.findViewById(R.id.tv_price)
        areaTv = view.findViewById(R.id.tv_area)
        addressTv = view.findViewById(R.id.tv_address)
        cancelIv = view.findViewById(R.id.iv_cancel)
        PartnerImageInterface.getPartnerImage().loadImage(activity,cover,coverIv,R.drawable.pic_popup_dialog_placeholder)
        nameTv.text = name
        // Address gets no blank check, so a null address makes the template render the word null
        // after the label.
        addressTv.text = "地址：${address}"

        // Each optional field is hidden when blank, otherwise shown with its value
        val houseTypeBlank = houseType.isNullOrBlank()
        // Worked case: a houseType of "  " is blank, so GONE is set here and the value is wrapped
        // in NotDoElse. A value of "2 rooms" is not blank, so it goes into DoElse, and the elseLet
        // block shows the text.
        val houseTypeElse = if (houseTypeBlank) {
            houseTypeTv.visibility = View.GONE
            NotDoElse(houseTypeBlank)
        } else {
            DoElse(houseTypeBlank)
        }
        houseTypeElse.elseLet {
            houseTypeTv.visibility = View.VISIBLE
            houseTypeTv.text = houseType
        }

        val rentTypeBlank = rentType.isNullOrBlank()
        val rentTypeElse = if (rentTypeBlank) {
            rentTypeTv.visibility = View.GONE
            NotDoElse(rentTypeBlank)
        } else {
            DoElse(rentTypeBlank)
        }
        rentTypeElse.elseLet {
            rentTypeTv.visibility = View.VISIBLE
            rentTypeTv.text = rentType
        }

        val priceBlank = price.isNullOrBlank()
        val priceElse = if (priceBlank) {
            priceTv.visibility = View.GONE
            NotDoElse(priceBlank)
        } else {
            DoElse(priceBlank)
        }
        priceElse.elseLet {
            priceTv.visibility = View.VISIBLE
            priceTv.text = price
        }

        val areaBlank = area.isNullOrBlank()
        val areaElse = if (areaBlank) {
            areaTv.visibility = View.GONE
            NotDoElse(areaBlank)
        } else {
            DoElse(areaBlank)
        }
        areaElse.elseLet {
            areaTv.visibility = View.VISIBLE
            areaTv.text = area
        }

        // Taps outside the dialog are disabled in onStart, so this icon is the in-layout way to
        // close it.
        cancelIv.setOnClickListener {
            dialog?.dismiss()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Runs before onCreateView and onViewCreated, so the fields are set by the time the views are
     * bound. With no arguments, every field stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cover = it.getString(COVER)
            name = it.getString(NAME)
            houseType = it.getString(HOUSE_TYPE)
            rentType = it.getString(RENT_TYPE)
            price = it.getString(PRICE)
            area = it.getString(AREA)
            address = it.getString(ADDRESS)
        }
    }

    override fun onStart() {
        // Window size and background are set before super.onStart, which shows the dialog, so it
        // opens at full width with a fully transparent background.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let {window ->
            val attributes = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            window.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
        super.onStart()
    }
}
