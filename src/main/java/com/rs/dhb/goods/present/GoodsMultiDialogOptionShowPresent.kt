package com.rs.dhb.goods.present

/**
 * 规格框中一级规格的显示(横排或竖排)
 */
interface GoodsMultiDialogOptionShowPresent : OptionShowCallback
