/*
 * String repository type used for language debugging; it adds nothing to StringRepository.
 */
package com.tuya.smart.dynamic.string.debug;

import com.tuya.smart.dynamic.resource.StringRepository;

public interface IDebugStringRepository extends StringRepository {
}
