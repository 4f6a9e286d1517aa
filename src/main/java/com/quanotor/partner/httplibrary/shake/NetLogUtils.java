/*
 * Process-wide singleton that keeps the 50 most recent NetLog entries. When the queue is full,
 * offer evicts the oldest entries until the new one fits, so offer returns true. getQuene returns
 * the live queue itself.
 */
package com.quanotor.partner.httplibrary.shake;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 网络日志队列，保存最近的请求日志
 */
public class NetLogUtils {

    private static final int MAX_SIZE = 50;
    private static NetLogUtils instance = new NetLogUtils();

    private final Queue<NetLog> quene = new ArrayBlockingQueue<NetLog>(MAX_SIZE) {
        @Override
        public boolean offer(NetLog netLog) {
            // 队列已满时丢弃最早的日志
            while (!super.offer(netLog)) {
                // When the queue is full, poll removes the head, the oldest entry, and the loop
                // retries the insert.
                poll();
            }
            return true;
        }
    };

    public static NetLogUtils getInstance() {
        return instance;
    }

    public Queue<NetLog> getQuene() {
        return quene;
    }
}
