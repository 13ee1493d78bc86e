/*
 * Declares only a private log tag for the pack download screen.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

private const val TAG = "MinePackDownload"
