package com.lanronex.fingerprinter.factory;

import java.util.List;

/**
 * Interface for a Hashing method, used for fingerprinting
 */
interface Fingerprinter
{
	/**
	 * TextHasher fills this list while it is being constructed.
	 */
	List<Fingerprint> getFingerprints();
	
	int getSourceSymbolCount();
}
