/*
 * Turns a comma-separated list of function codes read from ConfigLoader into FunctionItem objects,
 * giving each one its matching optional callback. The FunctionType chooses which config string is
 * read, and codes in the ban set are removed. Each remaining code then maps to one item class
 * through the when block. The result keeps the config order and contains no duplicates and no
 * codes that the when block does not recognise.
 */
package com.bratelio.sticker.send.area.imp

import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.send.imp.FunctionItem
import com.bratelio.sticker.send.imp.function.Block
import com.bratelio.sticker.send.imp.function.Collect
import com.bratelio.sticker.send.imp.function.CopyCode
import com.bratelio.sticker.send.imp.function.CopyLink
import com.bratelio.sticker.send.imp.function.Edit
import com.bratelio.sticker.send.imp.function.EmptyFunction
import com.bratelio.sticker.send.imp.function.NoWaterDownload
import com.bratelio.sticker.send.imp.function.PrivateShare
import com.bratelio.sticker.send.imp.function.Report
import com.bratelio.sticker.send.imp.function.SaveToPack
import com.bratelio.sticker.send.imp.function.SelectFav

object ShareFunctionHelper {

    /**
     * Only SD_FUNCTION reads sdFunction; PD_FUNCTION and NONE both fall to pdFunction. Separately,
     * PRISHARE produces an item only for PD_FUNCTION.
     */
    enum class FunctionType{
        SD_FUNCTION,
        PD_FUNCTION,
        NONE
    }

    /**
     * Builds the function items configured for [functionType], skipping the codes in [functionBanList].
     */
    fun getFunctionList(
        functionType: FunctionType,
        functionBanList:HashSet<String>,
        copyLink: (()->Unit)? = null,
        copyCode: (()->Unit)? = null,
        report: (()->Unit)? = null,
        block: (()->Unit)? = null,
        collect:(()->Unit)? = null,
        selectFav: (()->Unit)? = null,
        noWaterDownload: (()->Unit)? = null,
        saveToPack: (()->Unit)? = null,
        edit: (()->Unit)? = null,
        privateShare: (()->Unit)? = null,
    ):List<FunctionItem>{
        val sFunction = if(functionType == FunctionType.SD_FUNCTION)
            ConfigLoader.getInstance().sdFunction
        else ConfigLoader.getInstance().pdFunction

        // The chosen config value must be non-null, or the !! throws. Empty pieces from doubled or
        // trailing commas are dropped. subtract returns an insertion-ordered set, so duplicates
        // collapse to their first position. Example: "COPYL,,REP,COPYL,EDIT" with the ban set
        // {"REP"} leaves COPYL then EDIT, which produce a CopyLink item and then an Edit item.
        val sFunctionItems = sFunction!!.split(",").filter {
            it.isNotEmpty()
        }.subtract(functionBanList)

        val funcList = mutableListOf<FunctionItem>()

        sFunctionItems.forEach {
            // Codes are matched exactly and case-sensitively, and any code without a branch adds
            // nothing. Each branch creates a fresh item and stores the caller's callback on it,
            // which may be null when the caller passed none.
            when(it){
                "COLLECT"->{
                    Collect().apply {
                        this.collect = collect
                    }.also {
                        funcList.add(it)
                    }
                }
                "COPYL"->{
                    CopyLink().apply {
                        this.copyLink = copyLink

                    }.also {
                        funcList.add(it)
                    }
                }
                "COPYC"->{
                    CopyCode().apply {
                        this.copyCode = copyCode

                    }.also {
                        funcList.add(it)
                    }
                }
                "NWD"->{
                    NoWaterDownload().apply {
                        this.noWaterDownload = noWaterDownload

                    }.also {
                        funcList.add(it)
                    }
                }
                "REP"->{
                    Report().apply {
                        this.report = report

                    }.also {
                        funcList.add(it)
                    }

                }
                "BLOCK"->{
                    Block().apply {
                        this.block = block

                    }.also {
                        funcList.add(it)
                    }
                }
                "STP"->{
                    SaveToPack().apply {
                        this.saveToPack = saveToPack

                    }.also {
                        funcList.add(it)
                    }
                }
                "EDIT"->{
                    Edit().apply {
                        this.edit = edit

                    }.also {
                        funcList.add(it)
                    }

                }
                "SF"->{
                    SelectFav().apply {
                        this.selectFav =selectFav
                    }.also {
                        funcList.add(it)
                    }
                }
                "PRISHARE"->{
                    // For every type other than PD_FUNCTION, this code yields an EmptyFunction
                    // placeholder that the final filter removes, so PRISHARE then contributes
                    // nothing.
                    if (functionType == FunctionType.PD_FUNCTION){
                        PrivateShare().apply {
                            this.privateShare = privateShare

                        }.also {
                            funcList.add(it)
                        }
                    }else{
                        EmptyFunction().apply {

                        }.also {
                            funcList.add(it)
                        }
                    }

                }
            }
        }
        // Removing every EmptyFunction leaves only items built from a matched code. The list is
        // built as a mutable copy but returned through the read-only List type.
        return funcList.filter {
            it !is EmptyFunction
        }.toMutableList()
    }


}
