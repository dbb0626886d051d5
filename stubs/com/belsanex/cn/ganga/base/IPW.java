/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

/** A growing byte buffer. */
public class IPW extends ByteArrayOutputStream {
}
