/*
 * Holds RSA public-key text split into Base64 fragments, plus four empty string slots per game,
 * all as public static strings with no methods and no code that reads them. By their text the
 * fragments fall into three kinds: some open with the same leading run as keyUpperA, some close
 * with the same trailing run as keyUpperA0, and the rest have neither, so each fragment is only
 * part of a key. The letter and digit in a field's name do not mark its place in a key, as the
 * pairs below show. No field is final, so every read returns whatever was last assigned to it.
 */
package app.games;

/** Base64 fragments of RSA public keys. */
public class RsaKeyParts {

    /**
     * Opens with a leading run of characters that recurs unchanged in many fragments here, such as
     * keyUpperC, keyUpperF and keyLowerA0. Because that run is identical in all of them, two keys
     * cannot be told apart by their first characters, only by what follows it.
     */
    public static String keyUpperA  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA357ajKKJRmN7wnBglo/TsxJ4YUh1lEtOk8LHZA7suFnNPb7fLL6oiy";
    /**
     * Ends with a trailing run shared by keyUpperB, keyUpperC0 and many others. If a key is made
     * of one opening and one closing fragment, keyUpperA followed by keyUpperA0 has that shape;
     * joining them the other way round would put the closing run in the middle.
     */
    public static String keyUpperA0 = "LWwzypg/SCNWIo2gdvqVk5Ni0OA2aAjgQhTLJvnTs4mpai89Zn4WxYIrK8RaaDm0quZONswq+sSlwBctCdyVu1SSfFpwIDAQAB";
    /**
     * Both keyUpperB and keyUpperB0 end with the closing run and neither has the opening run, so
     * they cannot be the two ends of one key. Code must not assume that an unsuffixed field pairs
     * with the field of the same letter suffixed 0.
     */
    public static String keyUpperB  = "espi6VfDVwarFTyji0V2DjkwnY7vy17VSbJcjokHG8wusuXQ59D9URmy8MwI9538L4cvENLCOMqOzeKGlPCaHJjKJ2EQIDAQAB";
    public static String keyUpperB0 = "cg2gRhWnI5V5RgKBIIG1NPr42WewGC00EYsynIj7ETGZ+xtGTVY33vThc840HUd6+wAw17D1Pn5D9IGmX3qYfbKaGEJwIDAQAB";
    /**
     * Because this field is not final, it is not a compile-time constant. Other classes read its
     * current value at run time instead of a copy fixed when they were compiled, and an assignment
     * anywhere replaces it for every reader.
     */
    public static String keyUpperC  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApSK1aSQcUg+j3QyGTDo38TO4Nuhouj09bb6h4Lzr5DNQh+qF24m0wg";
    /**
     * Contains both '+' and '/', which belong to the standard Base64 alphabet, so joined text has
     * to go to java.util.Base64.getDecoder() or getMimeDecoder(). The URL-safe decoder rejects
     * these two characters with an IllegalArgumentException.
     */
    public static String keyUpperC0 = "ei8IrIMjYcIkD1g//av0ouT7P6FbHgIVwY/KHczgtA89JEPAN2/6WBGsV7Veq+/PDGjIlNViErzEzcny3Xtnos+cPH9wIDAQAB";
    /**
     * Neither opens nor closes by its text, so it can only sit between other fragments. The same
     * holds for both fields of the letters G, K, M, O and Q, and for keyUpperD0's partner here.
     */
    public static String keyUpperD  = "KvUedSuY/9inqNawYmAvE1j2mUDVOgGyjCe5ptimkJcdSzEjTcC+lbqf70eWBgpZ4JpSgnBV0Mhc9hw5jVgomJyVDCozjasEfj";
    public static String keyUpperD0 = "gUOnwZTB8dqj+T3nfCnR2/hliT4OkBCo0pc7J3DoPV6fY4d8z2qsW9BcWhK3HBV8IEhwKAiftWnr1YBfOa1ZSBk1JHwQIDAQAB";
    public static String keyUpperE  = "VWtZKZxcGlXBSqH+VY1LdxQOCZHsD+YpgdRnlCkbx3Y7QITztJDz3u1THhZ4OdXnMOJ+/cV1RA0KS+U9EihnrjOHMvMQIDAQAB";
    public static String keyUpperE0 = "iRe2x2ipIPZ4xmfZiP8WdZimsVlcehixkoX6mrBLViY2pKKeN8nKnkiwV9cli61gsrshkyUddQ9W8Do4SxNZQMPgmCowIDAQAB";
    /**
     * Opens with the leading run, while keyUpperF0 has neither run, so the 0 field here can only
     * be a middle piece, not the end of this key.
     */
    public static String keyUpperF  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiiSZyb8gPhHYv9CP5Gl6X1c1DD9I9uA2H+XqDhhvDnuZ8blLoORs/0";
    public static String keyUpperF0 = "9WJXLTgf2WDQVN+ulBR08UVzg5J4j/7tYZZoS898oWsYgaCtbzBRDYjtglWYmIXhe8+XQMnn4XoVPDEQMKJ/31lnOtA3fFbFXO";
    public static String keyUpperG  = "kPVuvInGFpyM8U3kL/VPffgtCuBHM6C3odL98C8q6sAWyTfCWaYpUrZYGmzIGXGg/ff96P+EfD7BiWU+KYKjBeJ3LhKcyemEOZ";
    public static String keyUpperG0 = "vWPhl9sTdAP9RJXrmW2NoaQ5FwsUh2tjlMcir876tU7ZeYA/JBmkIubn89zR/MeKi6lHuSiOrD1JBmb6VhAOL5WEqpCYiXErQD";
    public static String keyUpperH  = "7PHxmewpRxxMVqKN2/+aBrHPS0D9phSuT0z1aK/KhpTAbiOH5qLsEtVLs7zHQc9uLs2KkJJACcCuBZkj5mtheA2FY4hv1Eh7ew";
    public static String keyUpperH0 = "ZvS5J7rmAqMvEcDJjq3k5cfQUjBQsGXs6pOXCUKcYIAgYvtgTrpTsyT+C9QS7obbvpOPEH5vtjiCQZsFdsHMwEFbsf8QIDAQAB";
    /**
     * The order is reversed here: keyUpperI carries the closing run and keyUpperI0 the opening
     * run. Sorting fragments by field name would therefore put this key's end before its start.
     */
    public static String keyUpperI  = "vHqJOaRohYVAIbXmAA7KBrTdhZ8qj4db0olsQLhYy2RiXbdv9eN87HPXXlx58PFEvP6l17gREKBcvJIlS1N+weAqWRHwIDAQAB";
    public static String keyUpperI0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlhzqaLRWMxZC4WYfDTb8FERKXNndpDJmsVKRe6CtkagwgkO1tBLTxb";
    public static String keyUpperJ  = "kZBRGs7ZXZxxx8yIdGVvOi7EvKYTKRXziPsCPShPIzp/5hQMIBUFsZMQW3/WzR78J7C6zmTmvcOlVYs014UyPBLAMU5TeFR12w";
    /**
     * Opens with the leading run, while keyUpperJ has neither, so for J the start of a key sits in
     * the 0 field, as it does for I.
     */
    public static String keyUpperJ0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3xExQ+74a0MbwMZ5eQADOLTzhJ+1CP0Y7BbJHG0ci7a8/OKfY90Dgh";
    public static String keyUpperK  = "BW5HCZ6D+nj1HaN/JppAHGa8t2zq9Msc4oraKSYFDZ2LY4xzWGm8zGdu/GBLK1o8LV8+SwLZiDbElqffpLM+N3r1wz9Gznarnl";
    public static String keyUpperK0 = "QVo8XSUz03BDn0QJ2gAHzVK8kkwls4sKJXz4CUbqdbl9AvdsmD4k92K3t/CRRMqaRD9Sue7RxdPjsyjhUFUruuyftSEBBn9dDv";
    /**
     * Fragments are joined with no separator. A space or line break between them makes
     * java.util.Base64.getDecoder() throw IllegalArgumentException, while getMimeDecoder() skips
     * such characters and would accept the same text.
     */
    public static String keyUpperL  = "hLDgHGuOeTNxKoAlZnzfpo4sWdpPwhPlYNYD97mdh8+4t5I5pXvm3KLmQxaUTBJ0bgkZXUmFrjoJsFyD+0BuXUBNU39wIDAQAB";
    public static String keyUpperL0 = "CbbbkF+xufDhl5ViEbS2cQCWl2Dlox0MbCIPVuDthQJT0QFFtfAljmZaTuxnQ/6cQgPKkHyYwFpOz+JNnyHPBfiLulaisEbkfU";
    public static String keyUpperM  = "stbE37jbdwDGYJWI1Hh1F3w+elLUgPlg+XYrKzp9v55QtwbEc2oK0R/EgaGAU4NBldyzjVimaQLfogGO5T7CgYvT0EnfRogYA4";
    public static String keyUpperM0 = "S+JNOlDEgizMYSGX43mEvfbnz9iD5T5kID2FEdAlpGXONRA3zNFa2fzmHm9gxrCtH6rvl3BBa/V6wOYxo/iQyIZxsvf6fh0jar";
    public static String keyUpperN  = "6KoSjy20qyfclib0brzIeXi1Yjjfhj8EzTY8h/Th0lKzM2K1nqlH9NDD5Bp2g6XsPNCKnaTIfpJUNO1vz66eUC6S4PnhFkfRMY";
    public static String keyUpperN0 = "Zx5c9YpR1P0kDu/cFclL5PCAJ3cD3RLNWfAxxAX5cztqEWRKHnsrG8LMKQUhrs8vqNLbdbWTKypfL3tadXNhxFGQVxwwIDAQAB";
    public static String keyUpperO  = "XdYw/UZNJnwPNoMqn9Phn1Ydu3E4N726VsYsm6fkssHttQ1YwdCqZ6fu576jd427R3JL2ZigSQPwm23qirf0rIeneMwq7RKUHo";
    public static String keyUpperO0 = "ECodqhXggMYuva6EXnJtnVBh7cE4ESTPtuV0BcQb00epYWQbekl1/l97pQsSdOn1uqJeYc5XnvELYzkCiBD07iljzfNHK8zgq1";
    public static String keyUpperP  = "Kxg9nRRoxWYHLJ2BsZdKhFJroPJUxPJYt9cjH6API+IG8yAk3iGCHPBEVNJCk++kwGSncY2sdOi/ivPsnzwT1OOUR+MwIDAQAB";
    public static String keyUpperP0 = "ZsJvKDOOLxpZc/WwSSRIhNWWI+xdGsAIxyRrwAKgzMjVsGY0Eb/+ffIFxkn1qWJ7Xho9D5cSVbMlg//Xf5OKtR/neZdLRoUeSc";
    public static String keyUpperQ  = "5L3tIru5E2BKN1KqBiiLKMwvWQf+bOSDObWW0B5UMxwVN0X1KbFmAwk4eADKGX7+LjTPQMhILQADyQL9g7gMcaCwhTuTi/xIwe";
    public static String keyUpperQ0 = "F23OOEpphx8DXEKYHFpyXz2gDU5XKg0BfV0jjszijSWmldN9OEclq++1oOmqJeMyyewhtQt4xBO55uXlWKG8AxuAM2xmdO8uAJ";
    /**
     * Opens with the leading run, while keyUpperR0 has neither run; the same split appears for
     * keyUpperS and keyUpperU with their 0 fields.
     */
    public static String keyUpperR  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlM9U5ihaUVdcgs+SS0uL5GdQr7dbluSdt6F/LXDDY81g0njIhwRVqE";
    public static String keyUpperR0 = "aR71ASt8cvxb3XCKJEoqVBwY9LD6LGjcLhbrN0hGhr5zdpR4cM92JUE9j7EYvj9mUGJ/b8GywmwWt6vL0nTePEMxRgpp3+Q1St";
    public static String keyUpperS  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoEnekoGSrvexml1MmOrdUKxcIe3ZqCZPHV6/M4mAAHFM8snP/vPN2I";
    public static String keyUpperS0 = "V7dSDPmmcqtQ5X8rSsNWekGBGBlUtB1qpxCXTAao7Lej5qD8dfULQ+fIzLH/0eEGrTm+D82dpwVAWyOQLPD+DSuqR5xugnQekF";
    /**
     * Both keyUpperT and keyUpperT0 close with the trailing run, like the B and E pairs, so these
     * two fields end two different keys.
     */
    public static String keyUpperT  = "otL+PoYAzsFqQtwl0WlvUD6g0Qk2QlzPGw4IeDyhGU11lCqfCoAg1KykZBuCa3/gVevBh0jR3km4jAchwPYSZxh/rdTQIDAQAB";
    public static String keyUpperT0 = "bqUvGIDNePql7lJduf9mqYEr9Bo57KgbKfpOKqwmwGeXjW4QZN8wN0MrU60LTwtx5oVJcbyNAJuGpuc5jf0VbfztpAuwIDAQAB";
    public static String keyUpperU  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkn2LoDOiovysYXsiWrRfZo+Nnr6QB/tixz7IyfRIzhGblERt1B8a3e";
    public static String keyUpperU0 = "ecJt0hy89n6p+1AwNJRWLyk2vz+hp+490kxFMuEW0VB4SVq3QMHclkQtjovcUb9CAuFwHezenj+DKT7+SZohTL1FJDbPx7s7Rz";
    /**
     * Opens with the leading run and keyUpperV0 closes with the trailing run, the same order as
     * the A and C pairs.
     */
    public static String keyUpperV  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqSf2Kn+Cy7l0V64N33CKRdCzmmWxy23xASM3iBNEK/QCHgTsYVRSqw";
    public static String keyUpperV0 = "TSXAA/jnVJt6zgMfITv0zCZktgi4VtLGnYWKoe4obCZf8qoOGmduy5QkuaDn5+8KiH3EuLMEavAQFcURk1Fxq1h4pU6wIDAQAB";
    /**
     * Both keyUpperW and keyUpperW0 open with the leading run, as do both X fields, so each of
     * these fields starts a key of its own.
     */
    public static String keyUpperW  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtyEOcqFIGzLue0/W22hnGu7PUjOCR24siorK8rG4QzEB3Iw/9qmrHc";
    public static String keyUpperW0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhB3W5N/qfUrenGelpqd9a34nuyHFeg0RAPspKJWn+7MsdClyepqe7i";
    public static String keyUpperX  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoo3YbfuAtinzhnGS1Bnt0X8xgPoBPDtbzTLp3aQcYH70zQz0cIWWJN";
    public static String keyUpperX0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAigc/Yqiv6Ct09yeLS8xVB/4YiU/q6r+zf2wj5zFHHZeyntweRjfUOk";
    public static String keyUpperY  = "9f0raySOuUmeh87dC7txWAOXcrOzSz8AYfcPZOsauWYdwdiG/Ee7WI3hJIWMBe5hE/X7hLTiCWlFGqE/b41U2BiJLKFwIDAQAB";
    public static String keyUpperY0 = "p1VivemDXOi2X1sNgLjR5EBzklD0w+4xkbk3CBqh8UdBPkcu3KP8EZBQJFBRIn10aIp2fdPgw2fmN2x3ecaIeb3Nx5HQs54c/m";
    public static String keyUpperZ  = "ZVhzg28AkewJGzAvjq+jgMtJYAcW1WanZC+bPsdDcnluRC8/79HFXw3Qz5NMxeobjcOamDfO9cYUyYoYzvo+55OCTVxwIDAQAB";
    public static String keyUpperZ0 = "czz9sqF6EXQBRYynoZmEttvs3HdxhloNTticdTh8CJrtvvdESUWKrQSluDN6TWsAG1ZOI8gDnp6XipyBbWrl1MBB7qFBrVMpY/";
    /**
     * The lower-case letters A to D each have a third field suffixed 1. For A the three kinds
     * appear as closing, opening and middle, again unrelated to the suffix order.
     */
    public static String keyLowerA  = "LEC1I3TS342GTT+UG/6ncMsWwxu5k1ikoeRShWKVVegRGMfQwmk7IF7r2qX58c9kbROYHjDoU6F/pWApjchUCwOvkl9wIDAQAB";
    public static String keyLowerA0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiMmiKgnfpEy4hrUwuXkgnPB0oLnzL+kj/2EDpoxtWm8ehVE9NhoVZy";
    public static String keyLowerA1 = "7pMgMDk64lBTdk+VrHjP1kFe9i1z9uE8fKbF5ijJKGRog5EC9G/Hfg5NvbfrJ6XzvZDL9Wi82CcqKlwXc8594C16o3ULAamFUp";
    public static String keyLowerB  = "8UwVKRLZ55OcYYjPFxJgSjNpVPRWdnx3evsg/7mxxJ6ZA7lNU+Xp+cl+/HpODc6e4yapHAh9fgaJCoHzG6AZYl6R1POG+IObpJ";
    public static String keyLowerB0 = "oUG0sDPcNy/2xa5U8u1hWujwOA8UkPNq7ggwyYD5mnJj5eykhUIOFt+8d9o7pxDKQ8q3FH5KQT3dex3f7V3UmC+71vv7RivT7h";
    /**
     * keyLowerB and keyLowerB0 have neither run, and only this 1-suffixed field opens with the
     * leading run; keyLowerC1 follows the same pattern.
     */
    public static String keyLowerB1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoNeRIlxl0iQkKAHStmF5fNbb6h6o4fhaD+7GapysZgDpg7hKco+0ef";
    public static String keyLowerC  = "e2U8yEgDDCnY1iPWdneq1bkV/yNPSli1US00e9Hr0MP37jG0kZVuuLEk9uNIUzNbDkX8I8xuvbCiC2HZNjX3O/AKrDIYLn7xWj";
    public static String keyLowerC0 = "B3FLNNKp9Be4aGftw0M5t1DXdzYG2kFLM5r0t6NCfRWx1y8jnnc3T3u7XuByVy0YcIXrB8rxfr4KdY4Si3syKEC9llGe2Is25i";
    public static String keyLowerC1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkSQjEeTiVdZ5vPpx10fY1kW7vS/lU3Jd5/ZmIZxtLkjeqht7mpQ8Wa";
    /**
     * Here the unsuffixed field opens with the leading run, and keyLowerD0 and keyLowerD1 both
     * have neither run, the reverse of the B and C groups.
     */
    public static String keyLowerD  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi7+UjjLwHsm2s94z7lID8d376rBZN13ntlEv839NDZwS41kqOKApWy";
    public static String keyLowerD0 = "/oFw41krOHho6wpQ7PEK079WWnpccvdalEVipdfXriycmsa2cvJdz44L11iK6+O2O2cvpOLC8pPSp6Xan/MnQFMSXnR8FbXLoM";
    public static String keyLowerD1 = "NaUuIYc9vOCLMrXIrmBMiY2Xkapywx1k32Fuy67gP2ycHGj47y5ojPCgCB0ZKxVI30I77PD5znCR+xw+hoDG/flP6xXf5C07j2";
    public static String keyLowerE  = "hSCKGUlvHxmgLCbXVcpOh73eX2lZ7jV1cJf9gTVZU2qtJ1YBYfzAQGGLF3asb1o/C46GWRBgKIGerlqjIlWe2fYPdmy3PD0KCM";
    public static String keyLowerE0 = "SL7Wo0oP3xIKZWFXkR0Lr4tXR/ST5PupbloOXcvUlL+BPjqTjIBZdFaYt62zd6O8zrR83thBW2GKGdxSr+DDyWVrcw8XyOYroc";
    public static String keyLowerF  = "pUo4CC5960d66nAoLRfdkPgnSg6p/shj9gfvU6THaEBFI6w4g48R74pT994vPeVjSGj0XlkYpIeCxJhAwvw2PAar51aQIDAQAB";
    public static String keyLowerF0 = "ycWyflI/30aJZmD7GHzYr9rnN9wxzUKMJvA6XG0qDEy5XtrOtftsquAg8xQ7T3b1CW4bA4pf8iV5Zma29HEBDKyRffSs/0LCRJ";
    /**
     * Both keyLowerG and keyLowerG0 open with the leading run, and so do both O fields further
     * down.
     */
    public static String keyLowerG  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqIoRu34qcrEbjlWqmjD6s+EXhXD1Lh4aUadAr73IE5JcA+faby2Nl5";
    public static String keyLowerG0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhUQeAB+KXg//0Ikp6bp88mAQ9ANQg3Cg/wFa6IVLrSr1Ef1XdISMc7";
    public static String keyLowerH  = "Tk7wtd9AVRP0fXyv5IpbVVJ1EAI+ef9VQxSvDbzLCDQM0d0y9FD1VOMOJQ9lkh37aHFnD5byhZyPZpBR60YFIvhR+7xwSRnIpp";
    public static String keyLowerH0 = "40DohsqplgQlqcOWbT09LYF9ksVh652kKEpk7m85Hv+siqI9dP+klLtjyMCvXQQbonpaGnJHl7uT9DkTkk/pvJWSW8RsnQUrdi";
    public static String keyLowerI  = "sktJPALU/SJvvS0fbJjhg3rCltisNpE7gP0sJznkKfvHIxifaF+QeEkmxg1VMV++Ip37QEssut5cMTRxfbQ1FkMpUvhkQuQzEV";
    public static String keyLowerI0 = "j51drAFA5x1UpS8zxj3nbEZ2EGWX2dZDLYCXhOMnaM+N0v1pPrTLq5rU2Seu8wtWtCoGeXVnfe5WONnGkQUf4olgokC/I9SUY/";
    /**
     * Both keyLowerJ and keyLowerJ0 close with the trailing run, like keyUpperB and keyUpperB0.
     */
    public static String keyLowerJ  = "dD3vOjwrhrrg6WqZTgxJTFxJQbpS7Ev2TwrBgFd8FOKnEwNBqZdeH1iZpZXlWUaTg0N6NXSawyjXIcQg8ip7MJPUg/iQIDAQAB";
    public static String keyLowerJ0 = "SVQJt2jDZJNY35OGbqXEUoKq6iBvfr/1CMVq2q65lRFjDO1+xkuyyWpO5pb90VdxUP04z4CJlEBEAAoPjNPVN/oi3ZOQIDAQAB";
    public static String keyLowerK  = "cYWQQQYgrA6whnmX9CgJYvfmnoCiZC29z+AXlqndgU9JfgBMHKiLS70HVCnBT7ZApErOFnJZwsv1SrbiI1OR+rw+qBtsvJycxL";
    public static String keyLowerK0 = "vB1IhvPc3OrE+ej0esTMBDdVmweN7keaKcXzXHmDWHx/GBAx5RXHUFNv4cWJtpNCzgjQNPW8nybRgV13RQaDSp6Zv/XZoMLnT8";
    public static String keyLowerL  = "ueS9rVj7sxxAOxeW6OgOv/QlcQQVdXPnxfxOo738M89JP3WEGh79XrrTYCS/u2S/uugmDi7JOl7f6VVDUE+PYcgm2E3LAh73dN";
    /**
     * Only keyLowerL0 opens with the leading run here; keyLowerM0 and keyLowerS0 also carry the
     * opening run in the 0 field.
     */
    public static String keyLowerL0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhH2cx810iZvsN6AFia8vFs8IAUmVpyKqp0ypEVUrs0HRct5I058VCu";
    public static String keyLowerM  = "edWGTcBTFS0sd90fF9PwdjZv0thOdkLiNpHXL02rE1QFW9MgKcJRDjFNBOobnLZkt22JXtCOE/eTJivJis1tpmGDUQ/emN7jcC";
    public static String keyLowerM0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAm0hqwYHH+eUL8BEquUZEvuYlAkd1WRK8w1P5fU+lRrKwANWMZCWWyR";
    public static String keyLowerN  = "kF3zOGC/MAl7RoJpDxamsXCazKnprZsPFWJzuGoBgs+zpt0b3IXzgQqA9Gozs0+PRSB8tJOsBnjirxtUEA7khGONMXKwIDAQAB";
    public static String keyLowerN0 = "ouEwapYXYcLuJoxN6zok+vns59PXGnccNLgfN6SF9ZzSPf09RCwInr9UOGa3sPtpILjvjDASFHFjTVd+g2djVBNfb4ObzLkgGn";
    public static String keyLowerO  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtbmyFzvbm+Wap+K/LtwmT0iAzpYMJBQorCl4z46LkZB4skPR9adsRS";
    public static String keyLowerO0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAic/GY29YZzUe5O/qPVNHCT+3JTqjISlElvLlOiacE+u7EsybrxXMlt";
    public static String keyLowerP  = "gf8arsW4Tu+6Jwjn8H8uvmKgNpEi/WeZiOJKncI/YNvpPtIwcmgyx4+8ol2TGS2s4FDdpyank8c9o1gncb+tH4vxQlsbbtn+8F";
    public static String keyLowerP0 = "pcpFuVVvjdta05OM6/f6SwRLWGkKxnTiOn2UuKDD4S7MBy1O15Mv+m0xxBazqgN8qqGDI48SvNROcfE6TajTt4z5U7c1R/x4fx";
    public static String keyLowerQ  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAw5jrbW3BcaHsCJraL35rcYFeAFn1nh4OWNOVU0hqjvFnQbWu8aok7Y";
    public static String keyLowerQ0 = "P0eBSQC6BLDa+xgJBZ66eQ5J6omFTJdmdEmwKS1zZwI9ZR1a86G/R+QguImv5NtXaNJ/+TtQQ7xWywkxtvgnqrjaHgSg3gO8KO";
    public static String keyLowerR  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAk2X6cCFZC7rZllkD13tILv/yDgVKDAs/1wXQRh92sgyxEC8NVYohB3";
    public static String keyLowerR0 = "wK5OIX5jCmMP9QeQApZxp1mEX95neeq3jaWhNrEzGUUwNaZtZxYvl3N6mbb12xORDNNwmIckLn5pjZZE5+H86onqdSdG+0QFw2";
    public static String keyLowerS  = "47JE8wqClG7B3TbOJtL6LT46NXOqLy+K1mlse03mDULUJ3ZQlq4VaICsXuhq+4MtCs202NEPQYeyTST1eOQoP/AhtlDHyp1EVl";
    public static String keyLowerS0 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg7BhiH7k3hh5QolyRnEb/D7+NXDsy7EsFL6XaDkQOjjLYaO3LpD38S";
    public static String keyLowerT  = "47vyke4m3zDZpiosASQbd2EcZyzuFSXuaReenelf75vUaYHZEcImydgE/n8nHi+6GdEYQoVmie2yGVcXnv9ffJb39Odq66V0bo";
    public static String keyLowerT0 = "mE2dm/0qkiEVVscGAXUgfUQ00W1W8pQUGQFDOG2RWKXIfj+t72h8iUcBjfILoQYHmSBQrs1yt5RhDU6t6YSnvMi0v8EJNHY7N6";
    public static String keyLowerU  = "8J2kqhPVA0yBHEMLJ2AGYXnL4UqDPWL5lsnqOG1v0Z2Or21luJ8SllpRQ+Ap6ej6XAhVuQ6mdER4AjFFDEllPWTucNLPQpjs27";
    public static String keyLowerU0 = "XDM80NCwOyY0wXb3wROVPeogbOMuVQDpZ1F3RptbjcqqIfNwirNP9YIHo4TFOXV6CO0wbMlr6eeY6GNXK4UHxFjPzEh5N88HyS";
    public static String keyLowerV  = "7Lu86qPbj2oRamMhEwK+vjR142Rn/TQeaFTguchHtCg2nGsGYdKSdsDW85pCeb19LleccujRfAH7Jg4odYmthwCo2bLQIDAQAB";
    public static String keyLowerV0 = "0VZQHyGsJOjLFHs9AyHj/NqdXaj10YzfIvfMfZo7HuWVAiGvs54IINHaxfgb1sQcol6hCyJocYkZlXBNor3jVBAwyw+OXl4g6R";
    /**
     * Opens with the leading run, and keyLowerW0 closes with the trailing run, the same order as
     * the keyUpperA pair.
     */
    public static String keyLowerW  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwetKRVKJZXbTye3fAglSv8/6qeP/6bkfd3AYEmZZFJDgKseXttJ9oD";
    public static String keyLowerW0 = "63Jswu/3EMTnypyiuO0N5W9EPH0XdhPPGoi/aqxDH6DEJtQ4fE06PC0jhm+5y/OgYUtgJj4OPkbZemPph7t2XEqa9fswIDAQAB";
    public static String keyLowerX  = "tIf5ujMMg0ym9ZfeEWoezZNf3ZaXBD35c3XYT5OatwuTuzMim4DEuA2fV4uVK1eNsVKG7XNo9WeuxdIFiRp/74hbPhy3G73Ghm";
    /**
     * Closes with the trailing run, while keyLowerX has neither run.
     */
    public static String keyLowerX0 = "IEUzxugIcON0Ge4PRK1DrFz88OnEay4/oRozOX/8nXUhRcRIfnZevwo2b7f+p1vT+EdPjeEC0eWkkGW0+gXL7YqkCmhwIDAQAB";
    public static String keyLowerY  = "CG8oPGVQaM+MrRqIoXS5Uj62Li+vs7gRMqwktOkqLC+l/RaPkcipOjBIslUf5XCRXUMXW2fgrQjHhhvjpctY5iAsXrjQIDAQAB";
    public static String keyLowerY0 = "hQGGk9bcmGc9zUh6yQr6PcP5YRWrze62fJQJEnSWDM2So5w5WO9eI5amslzhRY1zPGLdWArX8k+gqYyR9V3Fuel9Auu5PSsIrR";
    public static String keyLowerZ  = "4GvEgX/hckwWJuHwDPq+K7Wd1/np/BANoC15VbUP2xmN23KGCxvkeWgMqOdZd4IRkuki59/vdtsNaA0HkRDIJ5JIu3qwIDAQAB";
    /**
     * Has neither run. Like every fragment above, it is a plain literal set when the class is
     * initialized and can be reassigned from any class.
     */
    public static String keyLowerZ0 = "Bd4XSxh+mQPj6coz3vXF+nTP8Oc4HdMSwdwZJYIMMalgCMt/SPzm41Gn7z95JcVdUQ3WrZvxM1MEvwpFnSHM9Ad/BsZbahg/5B";
    /**
     * Parts that configurations name but whose text is not held here; they stay empty, so the
     * keys joined from them are empty.
     */
    public static String dictionaryKeyPart1 = "";
    /**
     * Assigning a part at run time changes it for every class in the process. Without volatile or
     * other synchronization, a value written by one thread is not guaranteed to be seen by another
     * thread.
     */
    public static String dictionaryKeyPart2 = "";
    public static String dictionaryKeyPart3 = "";
    public static String dictionaryKeyPart4 = "";
    /**
     * All these per-game fields start out referring to the same interned empty String literal, so
     * == between any two of them is true until one is reassigned. Compare contents with equals or
     * isEmpty instead.
     */
    public static String fifteenPuzzleKeyPart1 = "";
    public static String fifteenPuzzleKeyPart2 = "";
    public static String fifteenPuzzleKeyPart3 = "";
    public static String fifteenPuzzleKeyPart4 = "";
    /**
     * If one of the four parts is set to null, + concatenation inserts the four letters null
     * instead of failing. The joined text is then corrupted with no exception at the join itself.
     */
    public static String flagsQuizKeyPart1 = "";
    public static String flagsQuizKeyPart2 = "";
    public static String flagsQuizKeyPart3 = "";
    public static String flagsQuizKeyPart4 = "";
    /**
     * Filling only some of the four parts still yields a string, only a shorter one. String
     * concatenation never checks that every part has been set.
     */
    public static String hangmanKeyPart1 = "";
    public static String hangmanKeyPart2 = "";
    public static String hangmanKeyPart3 = "";
    public static String hangmanKeyPart4 = "";
    public static String iconsQuizKeyPart1 = "";
    public static String iconsQuizKeyPart2 = "";
    public static String iconsQuizKeyPart3 = "";
    public static String iconsQuizKeyPart4 = "";
    public static String jigsawAnimalsKeyPart1 = "";
    public static String jigsawAnimalsKeyPart2 = "";
    public static String jigsawAnimalsKeyPart3 = "";
    public static String jigsawAnimalsKeyPart4 = "";
    public static String jigsawCitiesKeyPart1 = "";
    public static String jigsawCitiesKeyPart2 = "";
    public static String jigsawCitiesKeyPart3 = "";
    public static String jigsawCitiesKeyPart4 = "";
    public static String jigsawFlowersKeyPart1 = "";
    public static String jigsawFlowersKeyPart2 = "";
    public static String jigsawFlowersKeyPart3 = "";
    public static String jigsawFlowersKeyPart4 = "";
    public static String jigsawLandscapesKeyPart1 = "";
    public static String jigsawLandscapesKeyPart2 = "";
    public static String jigsawLandscapesKeyPart3 = "";
    public static String jigsawLandscapesKeyPart4 = "";
    /**
     * The kakuro fields use the Key1 to Key4 naming rather than KeyPart1 to KeyPart4, so code that
     * reads them must use this exact spelling.
     */
    public static String kakuroKey1 = "";
    public static String kakuroKey2 = "";
    public static String kakuroKey3 = "";
    public static String kakuroKey4 = "";
    /**
     * mathGame, memoryGame, pegSolitaire and pipeFlow keep the Key1 to Key4 naming as well.
     */
    public static String mathGameKey1 = "";
    public static String mathGameKey2 = "";
    public static String mathGameKey3 = "";
    public static String mathGameKey4 = "";
    public static String memoryGameKey1 = "";
    public static String memoryGameKey2 = "";
    public static String memoryGameKey3 = "";
    public static String memoryGameKey4 = "";
    public static String pegSolitaireKey1 = "";
    public static String pegSolitaireKey2 = "";
    public static String pegSolitaireKey3 = "";
    public static String pegSolitaireKey4 = "";
    public static String pipeFlowKey1 = "";
    public static String pipeFlowKey2 = "";
    public static String pipeFlowKey3 = "";
    public static String pipeFlowKey4 = "";
    /**
     * The queens fields go back to the KeyPart naming; the four fields differ only in their
     * trailing digit.
     */
    public static String queensKeyPart1 = "";
    public static String queensKeyPart2 = "";
    public static String queensKeyPart3 = "";
    public static String queensKeyPart4 = "";
    /**
     * rockPaperScissors, sudoku and ticTacToe use the Key naming again, so a game's scheme has to
     * be looked up here and cannot be inferred from its neighbours.
     */
    public static String rockPaperScissorsKey1 = "";
    public static String rockPaperScissorsKey2 = "";
    public static String rockPaperScissorsKey3 = "";
    public static String rockPaperScissorsKey4 = "";
    public static String sudokuKey1 = "";
    public static String sudokuKey2 = "";
    public static String sudokuKey3 = "";
    public static String sudokuKey4 = "";
    public static String ticTacToeKey1 = "";
    public static String ticTacToeKey2 = "";
    public static String ticTacToeKey3 = "";
    public static String ticTacToeKey4 = "";
    /**
     * The wordSearchSnake fields use the KeyPart naming, as do the words fields below.
     */
    public static String wordSearchSnakeKeyPart1 = "";
    public static String wordSearchSnakeKeyPart2 = "";
    public static String wordSearchSnakeKeyPart3 = "";
    public static String wordSearchSnakeKeyPart4 = "";
    /**
     * The last group is again four empty, non-final strings, open to reassignment from any class
     * like every field above.
     */
    public static String wordsKeyPart1 = "";
    public static String wordsKeyPart2 = "";
    public static String wordsKeyPart3 = "";
    public static String wordsKeyPart4 = "";

}
