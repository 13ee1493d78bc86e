/*
 * Holds optional sex, age and tag answers that can be merged from another instance field by field.
 */
package com.bratelio.sticker.pojo

data class UserSubmitInfo(
    var sex:Int?,
    var age:Int?,
    var favorTags:List<String>?) {
    /**
     * A null field in the argument keeps the current value, so merging never clears data.
     */
    fun checkAndFillInfo(userSubmitInfo: UserSubmitInfo) {
        sex = userSubmitInfo.sex ?: sex
        age = userSubmitInfo.age ?: age
        favorTags = userSubmitInfo.favorTags ?: favorTags
    }

    fun isInfoEmpty(): Boolean {
        return sex == null && age == null && (favorTags?.isEmpty() != false)
    }

}
