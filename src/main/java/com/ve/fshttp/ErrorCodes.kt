package com.ve.fshttp

/**
 * Rx 请求异常
 */
const val notHttpException = -100

/**
 * 实体为 null
 */
const val entityNullable = -1

/**
 * 状态码为 null
 */
const val entityCodeNullable = -2
