package com.tencent.qqmusic.samsung;

public final class R {
}
