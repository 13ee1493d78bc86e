package com.bratelio.sticker.moudle.share.imp
