/*
 * Declares a greeting service that is exposed as a routing provider through ARouter's IProvider.
 */
package com.quanotor.imerchants.base.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @describe 一个例子
 */
public interface IHelloService extends IProvider {
    void sayHello(String name);
}
