package com.valdevik.xskill

typealias ViewIds = R.id
