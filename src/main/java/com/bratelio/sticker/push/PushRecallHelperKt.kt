/*
 * File-private constants holding the push_recall channel id and its display name.
 */
@file:JvmName("PushRecallHelperKt")

package com.bratelio.sticker.push

private const val channelId = "push_recall"
private const val channelName = "Recall"
