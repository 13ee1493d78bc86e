package com.bratelio.sticker.moudle.main.mine.v3.child.collection
