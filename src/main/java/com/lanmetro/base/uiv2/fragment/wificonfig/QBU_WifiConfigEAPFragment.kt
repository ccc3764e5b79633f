package com.lanmetro.base.uiv2.fragment.wificonfig
