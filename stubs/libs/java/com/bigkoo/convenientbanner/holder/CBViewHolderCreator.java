// Stand-in for CBViewHolderCreator of the ConvenientBanner library (com.bigkoo.convenientbanner),
// which no registry here serves. Hands ConvenientBanner a Holder for each page it builds.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
