/*
 * Concrete subclass of AbsChinaShareService that adds no members of its own.
 */
package com.tuya.smart.china.share;

import com.tuya.smart.share.api.AbsChinaShareService;

public class AbsChinaShareServiceImpl extends AbsChinaShareService {
}
