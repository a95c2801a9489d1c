package com.teldano.extspring.hessian;

import org.springframework.remoting.caucho.HessianServiceExporter;

/**
 * Hessian服务导出器
 */
public class ExtHessianServiceExporter extends HessianServiceExporter {

}
