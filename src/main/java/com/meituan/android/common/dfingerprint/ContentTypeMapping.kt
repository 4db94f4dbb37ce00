package com.meituan.android.common.dfingerprint
