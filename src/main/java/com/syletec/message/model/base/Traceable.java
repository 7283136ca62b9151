package com.syletec.message.model.base;

/**
 * <p>
 * 可追踪接口，下游可以使用自行支持的唯一ID进行正常通讯
 * <p>
 */
public interface Traceable {

    /**
     * 获取下游ID
     *
     * @return 下游ID
     */
    String getOutId();

    /**
     * 设置下游ID
     *
     * @param outId 下游ID
     */
    void setOutId(String outId);

}
