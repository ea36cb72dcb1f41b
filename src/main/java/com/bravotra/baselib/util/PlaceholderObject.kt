package com.bravotra.baselib.util

/**
 * 占位
 */
object PlaceholderObject {
 }
