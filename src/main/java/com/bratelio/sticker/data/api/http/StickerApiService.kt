/*
 * Empty service interface that declares no requests, so nothing can be called through it.
 */
package com.bratelio.sticker.data.api.http

interface StickerApiService
