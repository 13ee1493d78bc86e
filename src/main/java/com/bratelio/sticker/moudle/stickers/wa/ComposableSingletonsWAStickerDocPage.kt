/*
 * Gives the shared Connect label lambda a file-level internal name.
 */
package com.bratelio.sticker.moudle.stickers.wa

internal val lambda1 = ConnectLabelLambda.instance
