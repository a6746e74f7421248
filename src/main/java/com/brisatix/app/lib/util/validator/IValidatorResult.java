package com.brisatix.app.lib.util.validator;

/**
 * 验证接口
 */
public interface IValidatorResult {
    /**
     * 验证后结果，这里直接返回是否验证通过
     */
    boolean validator();
}
