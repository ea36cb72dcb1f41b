package com.bravotra.baselib.model.api;

/**
 * 服务器任务在限定的查询次数内没有完成
 */
public class TaskTimeoutException extends Exception {
}
